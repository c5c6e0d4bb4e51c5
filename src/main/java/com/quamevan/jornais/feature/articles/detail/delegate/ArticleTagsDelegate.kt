/*
 * Renders an article's tags as tappable chips inside a flexLayout in one row of the detail list.
 * bind rebuilds the chips from TagsArticleUiModel.tags on every call, inflating one
 * view_article_detail_tag view per tag, and a tap on a chip's text passes that tag's slug to the
 * TagsListener given to the delegate.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.listener.TagsListener
import com.quamevan.jornais.feature.articles.detail.model.TagsArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_tags.view.*
import kotlinx.android.synthetic.main.view_article_detail_tag.view.*

class ArticleTagsDelegate(private val listener: TagsListener) :
    AbsListItemAdapterDelegate<TagsArticleUiModel, Any, ArticleTagsDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is TagsArticleUiModel
    }

    override fun onBindViewHolder(
        item: TagsArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_detail_tags, false)
    ) {
        /**
         * This parent is the flexLayout the chip goes into, not the holder's parent property it
         * shadows; the click lambda captures tag, so each chip reports its own slug.
         */
        private fun createTagView(parent: ViewGroup, tag: TagsArticleUiModel.Tag): View {
            return parent.inflate(R.layout.view_article_detail_tag, false).apply {
                tagText.text = tag.name
                tagText.setOnClickListener {
                    onTagClick(tag, it)
                }
            }
        }

        private fun onTagClick(tag: TagsArticleUiModel.Tag, view: View) {
            listener.onClickOpenTag(tag.slug)
        }

        fun bind(articleItem: TagsArticleUiModel) = with(itemView) {
            // Removing every chip first stops a recycled holder from showing the previous item's
            // tags beside the new ones; an empty tags list leaves the layout empty.
            flexLayout.removeAllViews()

            articleItem.tags.forEach { tag ->
                flexLayout.addView(createTagView(flexLayout, tag))
            }
        }
    }
}
