/*
 * Binds a possession-percentage row: the home and away percent texts in their team colors, and a
 * seek bar that only displays the split. The seek bar's progress is homePercent. Its progress
 * layer is tinted with the home color and its background layer with the away color, so the filled
 * part reads as home and the rest as away. A team color equal to the black1 resource is swapped
 * for a default stats color before tinting. The text colors keep the raw team colors.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.graphics.drawable.LayerDrawable
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.StatsAfterGamePossessionPercentUI
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setColorFilterKT
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_stats_possession_percent.view.*

class StatsAfterGamePossessionPercentDelegate(
    private val liveGameThemeHelper: LiveGameThemeHelper,
    private val secondaryColor: String?
) : AbsListItemAdapterDelegate<StatsAfterGamePossessionPercentUI, Any, StatsAfterGamePossessionPercentDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is StatsAfterGamePossessionPercentUI
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: StatsAfterGamePossessionPercentUI,
        holder: ViewHolder,
        payloads: MutableList<Any?>
    ) {
        // Payloads are ignored, so every bind redraws texts, progress and tints in full.
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(R.layout.item_delegate_stats_possession_percent)
        ) {
        fun bind(stats: StatsAfterGamePossessionPercentUI) {
            itemView.run {
                txtSuccessValue.run {
                    text = stats.homePercentText
                    setTextColor(stats.homeColor)
                }

                txtErrorValue.run {
                    text = stats.awayPercentText
                    setTextColor(stats.awayColor)
                }

                // Disabled so the user cannot drag it, which keeps the bar a pure display of
                // homePercent.
                seekPercentPossession.run {
                    progress = stats.homePercent
                    isEnabled = false
                    // The cast requires the seek bar's progress drawable to be a LayerDrawable;
                    // any other drawable throws ClassCastException here.
                    val progressLayerSeekBar = progressDrawable as LayerDrawable
                    // Example: if homeColor equals black1, the default possession color is used;
                    // any other value is used unchanged.
                    val color = if (stats.homeColor == context.resources.getColor(R.color.black1))
                        context.resources.getColor(R.color.new_gzh_stats_possesion_percent_default_color)
                    else stats.homeColor
                    val backgroundColor =
                        if (stats.awayColor == context.resources.getColor(R.color.black1))
                            context.resources.getColor(R.color.new_gzh_stats_possesion_percent_default_color)
                        else
                            stats.awayColor
                    // The layer ids must match the layers of the seek bar's drawable, or the tint
                    // does not reach the intended layer.
                    progressLayerSeekBar.setColorFilterKT(
                        R.id.progressSeekBarStats,
                        color
                    )
                    progressLayerSeekBar.setColorFilterKT(
                        R.id.backgroundSeekBarStats,
                        backgroundColor
                    )
                }
                // Clearing the padding lets the bar use the row's full width instead of the
                // SeekBar's default padding.
                seekPercentPossession.setPadding(0, 0, 0, 0)
            }
        }
    }


}
