/*
 * Shows a collapsable block that holds a nested vertical list of articles inside an outer
 * delegation adapter. Each bind builds a fresh CollapsableAreaAdapter from the model's items. It
 * passes that adapter the shared ArticleListener and a callback that toggles an article's saved
 * flag and redraws its row. It then applies the model's show or hide state.
 */
package com.quamevan.jornais.newgzh.collapsablearea

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CollapsableAreaUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_collapsable_area_delegate.view.*

class CollapsableAreaDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<CollapsableAreaUiModel, Any, CollapsableAreaDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is CollapsableAreaUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: CollapsableAreaUiModel, holder: ViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_collapsable_area_delegate)
    ) {

        fun bind(uiModel: CollapsableAreaUiModel) {
            // The callback changes the article object in place, so the flipped isLocalSaved stays
            // after a rebind as long as the model keeps the same items; notifyItemChanged redraws
            // only the touched position.
            itemView.recyclerCollapsableArea.adapter =
                CollapsableAreaAdapter(uiModel.items, listener) { article, position ->
                    article.isLocalSaved = article.isLocalSaved.not()
                    itemView.recyclerCollapsableArea.adapter?.notifyItemChanged(position)
                }
            itemView.recyclerCollapsableArea.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // Stops the inner list from scrolling on its own, so scroll gestures move the outer
            // list.
            itemView.recyclerCollapsableArea.isNestedScrollingEnabled = false
            // Any state other than Show hides both views with GONE, so the row takes no space.
            itemView.layoutCollapsableArea.visibility =
                if (uiModel.state == CollapseState.Show) View.VISIBLE else View.GONE
            itemView.recyclerCollapsableArea.visibility =
                if (uiModel.state == CollapseState.Show) View.VISIBLE else View.GONE
        }
    }
}
