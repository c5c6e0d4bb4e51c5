/*
 * Renders a StatsMatchesUiModel as a nested list of matches. Its view holder reuses the
 * item_delegate_stats layout and sets a TeamScheduleAdapter on its recycler. The click listener
 * and theme helper given to this delegate are handed to each adapter it creates. The only data
 * taken from the item are its matches and one colour.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.livegame.stats.model.StatsMatchesUiModel
import com.quamevan.jornais.feature.teamschedule.TeamScheduleAdapter
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_stats.view.*

class StatsMatchesDelegate(
    private val listener: ChampionshipTableClickListener,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<StatsMatchesUiModel, Any, StatsMatchesDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is StatsMatchesUiModel

    override fun onBindViewHolder(item: StatsMatchesUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    private fun setupMatchesAdapter(recycler: RecyclerView, items: List<MatchGameUiModel>, color: Int) {
        // Builds a new adapter on each call, so a reused holder drops the previous item's matches.
        // The last argument is always true here.
        recycler.adapter = TeamScheduleAdapter(items, color, listener, liveGameThemeHelper, true)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_stats, false)) {

        fun bind(statsMatches: StatsMatchesUiModel) {

            // Only the recycler is set up here. view_divider is never touched, so it keeps the
            // visibility it had when the layout was inflated.
            setupMatchesAdapter(itemView.recycler, statsMatches.matches, statsMatches.color)

        }

    }

}
