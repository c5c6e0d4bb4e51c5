/*
 * Shows a breaking-news row. bind fills in an optional title and the description, and makes the
 * whole item clickable. A tap with a usable url goes first to ArticleListener.onClickLink and then
 * to BreakNewsListener.onClickBreakNews, both with the same url.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.BreakNewsUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.common.listener.BreakNewsListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_breaknews.view.*

class BreakNewsDelegate(
    private val listener: ArticleListener,
    private val breakNewsListener: BreakNewsListener
    ) : AbsListItemAdapterDelegate<BreakNewsUiModel, Any, BreakNewsDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is BreakNewsUiModel
    }

    // Payloads are ignored, and each bind resets the title, the text and the click handler from
    // the model.
    override fun onBindViewHolder(
        item: BreakNewsUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_breaknews)) {

        fun bind(breakNewsUiModel: BreakNewsUiModel) {
            with(itemView) {
                // A null or blank title hides txtTitle.
                if (!breakNewsUiModel.title.isNullOrBlank()) {
                    txtTitle.apply {
                        text = breakNewsUiModel.title
                        visibility = View.VISIBLE
                    }
                } else {
                    txtTitle.visibility = View.GONE
                }
                // The description is set on every bind with no visibility check, unlike the title.
                txtDescription.text = breakNewsUiModel.text

                // The listener is set on itemView itself and replaces the one from a recycled
                // holder's previous bind. A null or blank url makes the tap do nothing.
                setOnClickListener {
                    if (!breakNewsUiModel.url.isNullOrBlank()) {
                        listener.onClickLink(breakNewsUiModel.url)
                        breakNewsListener.onClickBreakNews(breakNewsUiModel.url)
                    }
                }
            }
        }
    }
}
