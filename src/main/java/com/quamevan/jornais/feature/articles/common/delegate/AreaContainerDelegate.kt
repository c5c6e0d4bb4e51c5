/*
 * Shows a container row that holds a nested two-column grid of articles. Each bind gives the inner
 * RecyclerView a new AreaContainerAdapter built from the container's items and the ArticleListener
 * passed to this delegate. Article events from the grid therefore reach that same listener.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaContainerUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_container.view.*

class AreaContainerDelegate(
	private val articleListener : ArticleListener) :
    AbsListItemAdapterDelegate<AreaContainerUiModel, Any, AreaContainerDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AreaContainerUiModel
    }

    override fun onBindViewHolder(item: AreaContainerUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_container)) {

        fun bind(container: AreaContainerUiModel) {
			// A new adapter and layout manager are set on every bind, so a recycled holder shows
			// the items of the container it is now bound to.
			itemView.recycler.adapter = AreaContainerAdapter(container.items, articleListener)
			itemView.recycler.layoutManager = GridLayoutManager(itemView.context, 2)
			// With nested scrolling off, the grid does not take part in nested scrolling and the
			// outer list handles the scrolling.
			itemView.recycler.isNestedScrollingEnabled = false
		}
    }
}
