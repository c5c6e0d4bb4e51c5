/*
 * Draws one block of the match summary. The block has a divider in the item's colour, the home and
 * away team logos, and a nested list of event sections. The adapter-delegates base class sends
 * MatchSummaryListEventsUiModel items here. Bind builds a new MatchSummarySectionEventsAdapter for
 * the inner recycler, and that adapter in turn builds one MatchSummaryEventAdapter per team for
 * each section.
 */
package com.quamevan.jornais.feature.livegame.summary.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummaryListEventsUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_match_summary_list_events.view.*

class MatchSummaryListEventsDelegate : AbsListItemAdapterDelegate<MatchSummaryListEventsUiModel, Any, MatchSummaryListEventsDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is MatchSummaryListEventsUiModel
    }

    override fun onBindViewHolder(
        item: MatchSummaryListEventsUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_match_summary_list_events)
    ) {
        fun bind(summaryList: MatchSummaryListEventsUiModel) {
            // Resources.getColor is given colorDivider, so colorDivider must be a colour resource
            // id and not an ARGB value.
            itemView.txtDivider.setBackgroundColor(itemView.context.resources.getColor(summaryList.colorDivider))
            // Both logos are loaded through loadGlideImage with the same icon string resource as
            // the third argument.
            itemView.imgTeamHome.loadGlideImage(itemView.context, summaryList.teamHomeLogo, itemView.context.getString(R.string.icon))
            itemView.imgTeamVisitor.loadGlideImage(itemView.context, summaryList.teamAwayLogo, itemView.context.getString(R.string.icon))
            // A new adapter is set on every bind, so a recycled holder never keeps the rows of the
            // item it showed before.
            itemView.recycler.adapter = MatchSummarySectionEventsAdapter(summaryList.items)
        }
    }
}
