/*
 * Shows a titled "read more" block whose article entries are listed in a nested RecyclerView
 * inside one row of the article detail list. Each ViewHolder builds its nested list once in init,
 * with a vertical LinearLayoutManager, a divider decoration and an ArticleReadMoreDelegateAdapter
 * given the holder's own articles list and the ArticleListener. bind then refreshes that same list
 * and tells the nested adapter to redraw.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.detail.model.ReadMoreArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.widget.ItemDividerItemDecorator
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_readmore.view.*

class ArticleReadMoreDelegate(private val listener: ArticleListener) :
    AbsListItemAdapterDelegate<ReadMoreArticleUiModel, Any, ArticleReadMoreDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is ReadMoreArticleUiModel
    }

    override fun onBindViewHolder(
        item: ReadMoreArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_detail_readmore, false)
    ) {
        /**
         * Owned by one holder and handed to the nested adapter in init; bind changes it in place
         * rather than replacing it, so the instance handed over stays the one that is updated.
         */
        private val articles = arrayListOf<ReadMoreArticleUiModel.Article>()

        init {
            val divider = ContextCompat.getDrawable(itemView.context, R.drawable.item_divider)

            with(itemView.recycler) {
                layoutManager = LinearLayoutManager(itemView.context)
                // item_divider must resolve to a drawable, otherwise the !! throws while the
                // holder is being created.
                addItemDecoration(ItemDividerItemDecorator(divider!!))
                adapter = ArticleReadMoreDelegateAdapter(articles, listener)
            }
        }

        fun bind(readMore: ReadMoreArticleUiModel) = with(itemView) {
            txtTitle.text = readMore.title

            // Clearing before adding replaces the previous item's entries instead of appending to
            // them; an empty articles list leaves the nested list empty.
            articles.clear()
            articles.addAll(readMore.articles)

            // A full refresh is needed because the list was changed directly, with no per-item
            // notifications.
            itemView.recycler.adapter?.notifyDataSetChanged()
        }
    }
}
