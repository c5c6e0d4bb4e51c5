/*
 * Renders any AreaContainerUiModel as a nested two-column grid, handing the model's items to a
 * SideBySideAdapter. Each bind builds a fresh adapter and grid layout manager, so the inner list
 * is rebuilt from the model every time. The save callback given to that adapter flips the
 * article's isLocalSaved flag in place and redraws only the tapped cell.
 */
package com.quamevan.jornais.newgzh.articles.areas

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaContainerUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.common.listener.RS2Listener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_divided_two_cards_delegate.view.*

class NewGzhAreaDividedTwoCardsDelegate(
    private val listener: ArticleListener,
    private val rs2Listener: RS2Listener?
) : AbsListItemAdapterDelegate<AreaContainerUiModel, Any, NewGzhAreaDividedTwoCardsDelegate.ViewHolder>() {

    // Matches on type alone, so every AreaContainerUiModel in the outer list reaches this
    // delegate.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is AreaContainerUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    // Payloads are ignored, so partial updates still trigger a full rebind.
    override fun onBindViewHolder(
        item: AreaContainerUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_area_divided_two_cards_delegate)) {
        fun bind(items: AreaContainerUiModel) {
            itemView.recycler.adapter = SideBySideAdapter(items.items, listener, rs2Listener) { article, position ->
                article.isLocalSaved = !article.isLocalSaved
                // The adapter is read back from the recycler so the notify goes to the adapter
                // attached now.
                itemView.recycler.adapter?.notifyItemChanged(position)
            }

            // With two spans, four items fill two rows and a fifth starts a third.
            itemView.recycler.layoutManager = GridLayoutManager(itemView.context, 2)
            // The inner grid does not scroll on its own, so scroll gestures stay with the outer
            // list.
            itemView.recycler.isNestedScrollingEnabled = false
        }
    }
}
