/*
 * Adapter delegate that renders an article's authors in a nested RecyclerView when there are at
 * most two of them. bind picks the layout: a vertical list for one author, or for two authors who
 * both have photos, and otherwise a two-column grid in which every author's photo is cleared. Each
 * bind creates a new ArticleAuthorDelegate adapter and layout manager and passes the detail
 * listener through to them.
 */
package com.quamevan.jornais.newgzh.articledetail.author

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.ArticleDetailAdapter
import com.quamevan.jornais.feature.articles.detail.delegate.ArticleAuthorDelegate
import com.quamevan.jornais.feature.articles.detail.model.MultipleAuthorsUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_detail_two_authors_delegate.view.*

class NewGzhArticleDetailTwoAuthorsDelegate(
    private val listener: ArticleDetailAdapter.ArticleDetailListener
): AbsListItemAdapterDelegate<MultipleAuthorsUiModel, Any, NewGzhArticleDetailTwoAuthorsDelegate.ViewHolder>() {


    // An empty author list also matches, while lists of three or more authors are not handled
    // here.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is MultipleAuthorsUiModel && item.authors.size <= 2
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: MultipleAuthorsUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup):
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_detail_two_authors_delegate)) {

        /**
         * Worked cases: one author gives the linear list. Two authors where the second has no
         * photo give the grid. Zero authors make getOrNull return null; isNullOrEmpty is then
         * true, so the result is the grid.
         */
        fun bind(items: MultipleAuthorsUiModel){

            // A single author, or two authors that both have a photo, are shown as a list
            val useLinearLayout = if(items.authors.size == 1) true else !items.authors.getOrNull(0)?.photo.isNullOrEmpty() && !items.authors.getOrNull(1)?.photo.isNullOrEmpty()

            itemView.recycler.apply {
                // Disables nested scrolling so the inner list does not scroll on its own inside
                // the outer list.
                this.isNestedScrollingEnabled = false
            }

            if(useLinearLayout){
                itemView.recycler.apply {
                    adapter = ArticleAuthorDelegate(
                        itemView.context,
                        listener,
                        items.authors
                    )
                    layoutManager = LinearLayoutManager(itemView.context)
                }
            } else {
                itemView.recycler.apply {
                    // In grid mode, each author with a photo is replaced by a copy whose photo is
                    // null. For example, one author with a photo and one without yields two
                    // entries without photos.
                    adapter = ArticleAuthorDelegate(
                        itemView.context,
                        listener,
                        items.authors.map { author ->
                            if(!author.photo.isNullOrEmpty()){
                                author.copy(photo = null)
                            } else author
                        }
                    )
                    // Two columns, one per author.
                    layoutManager = GridLayoutManager(itemView.context, 2)
                }
            }
        }
    }
}
