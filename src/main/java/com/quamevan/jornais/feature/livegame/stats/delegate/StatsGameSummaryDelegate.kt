/*
 * Renders a StatsGameSummaryUI as a nested list. Its view holder builds a StatsGameSummaryAdapter
 * from the item's summary list and home and away colours, and attaches it to the recycler in the
 * shared item_delegate_stats layout. The theme helper and the optional secondary colour given to
 * this delegate are passed on unchanged to every nested adapter it creates.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.ViewGroup
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.GameSummaryUiModel
import com.quamevan.jornais.feature.livegame.stats.model.StatsGameSummaryUI
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_stats.view.*

class StatsGameSummaryDelegate(
    private val liveGameThemeHelper: LiveGameThemeHelper,
    private val secondaryColor: String?
) : AbsListItemAdapterDelegate<StatsGameSummaryUI, Any, StatsGameSummaryDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is StatsGameSummaryUI

    override fun onBindViewHolder(item: StatsGameSummaryUI, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    private fun setupSummaryAdapter(recycler: RecyclerView, summaryList: List<GameSummaryUiModel>, homeColor: Int, awayColor: Int) {
        // A new adapter is created on every bind and replaces the one already set. This way a
        // reused holder shows the rows of the item now being bound.
        recycler.adapter = StatsGameSummaryAdapter(summaryList, homeColor, awayColor, liveGameThemeHelper, secondaryColor)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_stats, false)) {

        fun bind(summary: StatsGameSummaryUI) {

            setupSummaryAdapter(itemView.recycler, summary.summaryList, summary.homeColor, summary.awayColor)
            // The divider is hidden on every bind. StatsMatchesDelegate inflates the same layout
            // but never changes the divider's visibility.
            itemView.view_divider.visibility = View.GONE

        }

    }

}
