/*
 * Shows an article card for ArticleUiModel items in a CoverItemUiModel list. bind sets the video
 * marker, the optional picture, the deck, headline and date texts, and a deck colour that depends
 * on the theme. Two taps lead out of the row, and both pass the article url to the ArticleListener
 * given to the constructor. The share button calls onClickShare, and a tap on the card itself
 * calls onClickLink.
 */
package com.quamevan.jornais.feature.articles.common.delegate.container

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_container_article.view.*

class ContainerArticleDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<ArticleUiModel, CoverItemUiModel, ContainerArticleDelegate.ViewHolder>() {

    // The choice is made by type alone, so the position and the surrounding items are ignored.
    override fun isForViewType(
        item: CoverItemUiModel,
        items: MutableList<CoverItemUiModel>,
        position: Int
    ) = item is ArticleUiModel

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so a partial update rebinds every field of the card.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_container_article)) {

        fun bind(article: ArticleUiModel) {
            itemView.apply {
                // Any value other than true falls to the else branch and hides the play icon.
                imgPlay.visibility = when (article.isVideo) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }

                // A null image hides the whole card that holds the picture, not just the image
                // view. Otherwise Glide loads the image into imgArticle with a cross-fade.
                // Visibility is set in both branches because a recycled row may still have the
                // previous item's state.
                if (article.image == null) {
                    cardImage.visibility = View.GONE
                } else {
                    cardImage.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(article.image)
                        .transition(withCrossFade())
                        .into(imgArticle)
                }

                txtDeck.text = article.deck
                txtHeadline.text = article.headline
                txtDate.text = article.publishedAt

                // Same rule as the area rows: secondaryColor is used only in dark mode and only
                // when it is not null. In every other case the deck text gets color.
                if (ThemeManager(context).isDarkMode && article.secondaryColor != null) {
                    itemView.txtDeck.setTextColor(article.secondaryColor)
                } else {
                    itemView.txtDeck.setTextColor(article.color)
                }

                // The share button has its own click listener, so tapping it goes to onClickShare
                // instead of the card's click below.
                btnShare.setOnClickListener { shareArticle(article) }

                setOnClickListener {
                    openArticleLink(article)
                }
            }
        }

        // Both handlers pass only the url to the listener, not the whole article.
        private fun shareArticle(article: ArticleUiModel) {
            listener.onClickShare(article.url)
        }

        private fun openArticleLink(article: ArticleUiModel) {
            listener.onClickLink(article.url)
        }
    }
}
