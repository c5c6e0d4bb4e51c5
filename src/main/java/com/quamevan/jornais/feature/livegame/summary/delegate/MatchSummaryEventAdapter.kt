/*
 * Lists the single events of one team within a summary section. Each row shows an optional icon, a
 * title and a subtitle. The list is fixed when the adapter is built, and a new adapter is needed
 * for new data, as MatchSummarySectionEventsAdapter creates one on every bind.
 */
package com.quamevan.jornais.feature.livegame.summary.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummaryEventItemUiModel
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_match_summary_event.view.*

class MatchSummaryEventAdapter(
    itens: List<MatchSummaryEventItemUiModel>
) : RecyclerView.Adapter<MatchSummaryEventAdapter.ViewHolder>() {

    // Keeps the list given at construction. Nothing here replaces it or reports changes, so the
    // row count is items.size.
    private val items = itens

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // There is one view type, so viewType is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun getItemCount() = items.size

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_match_summary_event)
    ) {
        fun bind(summary: MatchSummaryEventItemUiModel) {
            // A null resIcon clears icEvent's current image. Only a non-null resource id
            // replaces it.
            summary.resIcon?.let {
                itemView.icEvent.setImageResource(it)
            } ?: itemView.icEvent.setImageDrawable(null)

            itemView.txtTitle.text = summary.title
            itemView.txtSubtitle.text = summary.subtitle
        }
    }
}
