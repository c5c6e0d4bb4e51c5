/*
 * Renders article rows of type HEADLINE_BIG in a delegate-based RecyclerView adapter.
 * isForViewType claims the item, onCreateViewHolder inflates the big headline layout, and
 * onBindViewHolder hands the item to ViewHolder.bind. bind fills the image, deck, headline,
 * support line and date, then routes share, bookmark and row clicks to the ArticleListener given
 * to the delegate. Payloads are ignored, so every rebind redraws the whole row.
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
import com.quamevan.jornais.util.BookmarkButtonBehavior
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_headline_big.view.*

class ArticleHeadlineBigDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, ArticleHeadlineBigDelegate.ViewHolder>() {

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_headline_big)
    ) {
        fun bind(article: ArticleUiModel) {
            itemView.apply {
                // Visibility is set in both branches because holders are recycled; setting only
                // VISIBLE would leave the play icon showing on a later non-video row.
                imgPlay.setVisibility(if (article.isVideo) View.VISIBLE else View.GONE)
                Glide.with(context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgArticle)
                txtDeck.setTextColor(article.color)
                txtDeck.setText(article.deck)
                txtHeadline.text = article.headline
                txtSupportLine.setTextOrHide(article.supportLine)
                txtDate.text = article.publishedAt
                btnShare.setOnClickListener { shareArticle(article, it) }
                // The lambdas read absoluteAdapterPosition when the button is clicked, not at bind
                // time, so the listener gets the row's current position even if items moved after
                // binding.
                BookmarkButtonBehavior.apply(btnBookmark, article.isLocalSaved, { listener.onClickSave(article, absoluteAdapterPosition) }, { listener.onClickDelete(article, absoluteAdapterPosition) })

            }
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

    // Only ArticleUiModel items of type HEADLINE_BIG are taken here; HEADLINE_TOP items match
    // ArticleHeadlineBigTopDelegate instead.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is ArticleUiModel && item.type === ArticleType.HEADLINE_BIG

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

}
