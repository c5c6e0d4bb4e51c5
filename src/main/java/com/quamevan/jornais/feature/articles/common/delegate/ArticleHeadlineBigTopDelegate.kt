/*
 * Renders article rows of type HEADLINE_TOP through the same delegate flow as the big headline
 * row. isForViewType selects the item, onCreateViewHolder inflates the top layout, and
 * onBindViewHolder hands it to ViewHolder.bind. bind fills the image, headline, deck and date,
 * picks the deck background from the theme and the article's colours, and routes share, bookmark
 * and row clicks to the ArticleListener. Unlike the big headline row, it shows no support line and
 * colours the deck's background rather than its text.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.BookmarkButtonBehavior
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_headline_big_top.view.*

class ArticleHeadlineBigTopDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, ArticleHeadlineBigTopDelegate.ViewHolder>() {

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_headline_big_top)) {

        fun bind(article: ArticleUiModel) {
            itemView.apply {
                imgPlay.setVisibility(if (article.isVideo) View.VISIBLE else View.GONE)
                Glide.with(context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgArticle)
                txtHeadline.text = article.headline
                txtDeck.text = article.deck
                txtDate.text = article.publishedAt
                val themeManager = ThemeManager(context)
                // In dark mode the deck background uses secondaryColor when the article has one.
                // Otherwise it falls back to color, which covers every light-mode row and also
                // dark mode when secondaryColor is null.
                if (themeManager.isDarkMode && article.secondaryColor != null) {
                    txtDeck.setBackgroundColor(article.secondaryColor)
                } else {
                    txtDeck.setBackgroundColor(article.color)
                }
                btnShare.setOnClickListener { shareArticle(article, it) }
                BookmarkButtonBehavior.apply(btnBookmark, article.isLocalSaved, { listener.onClickSave(article, absoluteAdapterPosition) }, { listener.onClickDelete(article, absoluteAdapterPosition) })

            }
            // Taps on the row open the article's url. The share and bookmark buttons set their own
            // click listeners, so taps on them are handled there rather than by this one.
            itemView.setOnClickListener { openArticle(article) }
        }

        private fun shareArticle(article: ArticleUiModel, view: View) {
            listener.onClickShare(article.url)
        }

        private fun openArticle(article: ArticleUiModel) {
            listener.onClickLink(article.url)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is ArticleUiModel && item.type === ArticleType.HEADLINE_TOP

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
