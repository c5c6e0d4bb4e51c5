/*
 * Displays a fixed list of players, each with a name and a profile picture, and reports taps to a
 * StatisticPlayerListener. The adapter keeps the list given at construction, takes its item count
 * from that list and binds rows by position. Each bind sets the image and a fresh click listener,
 * so a recycled row always reports the player currently bound to it.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.listener.StatisticPlayerListener
import com.quamevan.jornais.feature.statistics.model.StatisticPlayerItemUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import kotlinx.android.synthetic.main.item_delegate_player.view.*

class StatisticsDetailPlayerDataAdapter(
    private val items: List<StatisticPlayerItemUiModel>,
    private val listener: StatisticPlayerListener

) : RecyclerView.Adapter<StatisticsDetailPlayerDataAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun getItemCount() = items.size

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(
            R.layout.item_delegate_player
        )
    ) {

        fun bind(player: StatisticPlayerItemUiModel): StatisticPlayerItemUiModel {
            itemView.apply {
                txtName.text = player.name
                // A null, empty or whitespace-only image URL shows defaultImage directly.
                // Otherwise the URL goes to loadGlideImage together with the name and
                // defaultImage.
                if (player.image.isNullOrBlank()) {
                    imgProfile.setImageResource(player.defaultImage)
                } else {
                    imgProfile.loadGlideImage(
                        this.context,
                        player.image,
                        player.name,
                        player.defaultImage
                    )
                }
                setOnClickListener {
                    onPlayerClick(this@StatisticsDetailPlayerDataAdapter, player, it)
                }

            }
            return player
        }

        /**
         * Forwards the bound player to the listener held by the outer adapter.
         */
        private fun onPlayerClick(
            adapter: StatisticsDetailPlayerDataAdapter,
            player: StatisticPlayerItemUiModel,
            view: View
        ) {
            adapter.listener.onClickPlayer(player)
        }
    }
}
