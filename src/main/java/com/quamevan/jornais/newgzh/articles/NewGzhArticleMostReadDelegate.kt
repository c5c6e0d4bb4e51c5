/*
 * Shows articles whose template is RANKING as numbered rows in a RecyclerView built from adapter
 * delegates. The adapter asks isForViewType to claim an item, onCreateViewHolder inflates the row,
 * and onBindViewHolder hands the article to the holder's bind. bind fills the text, image, rank
 * badge and buttons. Clicks go to the shared ArticleListener, and bookmark changes also go to the
 * optional onClickSave callback.
 */
package com.quamevan.jornais.newgzh.articles

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.BookmarkButtonBehavior
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_most_read_delegate.view.*

class NewGzhArticleMostReadDelegate(
    private val listener: ArticleListener,
    val onClickSave: ((article: ArticleUiModel, position: Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleMostReadDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // Items of another type or template return false, so another delegate in the adapter must
        // handle them.
        return item is ArticleUiModel && item.template == ArticleTemplate.RANKING
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_article_most_read_delegate)
    ) {

        fun bind(article: ArticleUiModel) {
            val context = itemView.context
            // In dark mode the secondary color is used when it is present; otherwise, or when it
            // is null, the primary color is used.
            val color =  if (ThemeManager(context).isDarkMode() && article.secondaryColor != null) {
                article.secondaryColor!!
            } else article.color

            // Rows without an image collapse the image view instead of starting a Glide load.
            if(article.image == null) {
                itemView.imgArticle.visibility = View.GONE
            } else {
                itemView.imgArticle.visibility = View.VISIBLE

                Glide.with(itemView.context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.imgArticle)
            }

            // Passed to the listener as a flag for whether an onClickSave callback was supplied.
            val saveClick = onClickSave != null
            itemView.apply {
                txtHeadline.text = article.headline
                txtAuthor.text = article.authorName

                // The rank is the one-based position in this delegate's adapter, so the row at
                // position 0 shows 1.
                txtNumber.text = (bindingAdapterPosition + 1).toString()
                txtNumber.setTextColor(color)
                imgElipseNumber.setTintColor(color)

                // Both save and delete also call onClickSave, and the position is read when the
                // click happens rather than at bind time.
                BookmarkButtonBehavior.apply(
                    button = btnBookmark,
                    isSaved = article.isLocalSaved,
                    onSave = {
                        listener.onClickSave(article, absoluteAdapterPosition, saveClick)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    },
                    onDelete = {
                        listener.onClickDelete(article, absoluteAdapterPosition, saveClick)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    }
                )

                btnShare.setOnClickListener {
                    listener.onClickShare(article.url)
                }

                // A click anywhere else on the row opens the article URL.
                setOnClickListener {
                    listener.onClickLink(article.url)
                }
            }
        }
    }
}
