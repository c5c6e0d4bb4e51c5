/*
 * Delegate for a StatsTeamsUiModel item that loads the home and visitor logos through
 * loadGlideImage, passing each team's logo URL and name. Unlike the possession row, it sets no
 * click listeners, so these logos only display.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.StatsTeamsUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_stats_team_images.view.*

class StatsBeforeGameImagesDelegate :
    AbsListItemAdapterDelegate<StatsTeamsUiModel, Any, StatsBeforeGameImagesDelegate.ViewHolder>() {

    // Matches only StatsTeamsUiModel items, leaving other types in the list to their own
    // delegates.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is StatsTeamsUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    // Payloads are ignored, so each bind loads both images again.
    override fun onBindViewHolder(
        item: StatsTeamsUiModel,
        holder: ViewHolder,
        payloads: List<Any?>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(R.layout.item_delegate_stats_team_images)
        ) {
        /**
         * Both images are loaded on every bind, so a recycled row never keeps the logos of another
         * item.
         */
        fun bind(statsTeams: StatsTeamsUiModel) {
            itemView.run {
                imgTeamHome.loadGlideImage(
                    context,
                    statsTeams.homeLogoUrl,
                    statsTeams.homeName
                )
                imgTeamVisitor.loadGlideImage(
                    context,
                    statsTeams.awayLogoUrl,
                    statsTeams.awayName
                )
            }
        }
    }
}
