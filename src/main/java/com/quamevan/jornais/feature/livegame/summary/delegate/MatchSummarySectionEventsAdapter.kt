/*
 * Lists the labelled sections of a match summary block. Each section row has a label and two
 * nested lists, one for away events and one for home events. Each list gets its own
 * MatchSummaryEventAdapter, created again whenever the row is bound.
 */
package com.quamevan.jornais.feature.livegame.summary.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummarySectionEventsUiModel
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_match_summary_section_events.view.*

class MatchSummarySectionEventsAdapter(
    private val items: List<MatchSummarySectionEventsUiModel>
) : RecyclerView.Adapter<MatchSummarySectionEventsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    // The row count follows the constructor list, and an empty list shows no sections.
    override fun getItemCount() = items.size

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_match_summary_section_events)
    ) {
        fun bind(summary: MatchSummarySectionEventsUiModel) {
            itemView.txtLabel.text = summary.label

            // Away and home are separate adapters over separate lists, so the two columns can
            // differ in length.
            itemView.recyclerAway.adapter = MatchSummaryEventAdapter(summary.awayItems)
            itemView.recyclerHome.adapter = MatchSummaryEventAdapter(summary.homeItems)
        }
    }
}
