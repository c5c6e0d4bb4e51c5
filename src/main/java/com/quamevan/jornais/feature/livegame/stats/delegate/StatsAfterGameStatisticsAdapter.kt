/*
 * Plain RecyclerView adapter over a fixed list of GameStatisticsUiModel rows. Each row shows a
 * title, success and error texts for both teams, and two read-only seek bars set from each team's
 * success percentage. The list is held as given and the adapter has no update method, so new data
 * means building a new adapter.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.ViewGroup
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.GameStatisticsUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_stats_statistics.view.*

class StatsAfterGameStatisticsAdapter(
    private val items: List<GameStatisticsUiModel>,
    private val liveGameThemeHelper: LiveGameThemeHelper
) :
    RecyclerView.Adapter<StatsAfterGameStatisticsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexing items directly holds because getItemCount reports items.size, so position is
        // always within range.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_stats_statistics)) {
        fun bind(stats: GameStatisticsUiModel) {
            itemView.run {

                setSeekBarValue(
                    seekHome,
                    stats.homePercentSuccess
                )
                setSeekBarValue(seekAway, stats.awayPercentSuccess)

                txtLabel.text = stats.title

                txtSuccessHome.text = stats.homeSucceeds
                txtErrorHome.text = stats.homeError

                txtSuccessAway.text = stats.awaySucceeds
                txtErrorAway.text = stats.awayError
            }
        }

        /**
         * Sets progress, disables touch and zeroes padding on every bind, so a recycled bar always
         * comes back as a full-width display.
         */
        private fun setSeekBarValue(seek: SeekBar, value: Int) {
            seek.run {
                progress = value
                isEnabled = false
                setPadding(0, 0, 0, 0)
            }
        }
    }
}
