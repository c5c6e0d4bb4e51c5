/*
 * Renders branded-content articles inside a container list whose items are CoverItemUiModel. The
 * delegate claims only items that are an ArticleUiModel of type BRANDED_CONTENT, inflates the
 * branded layout and passes each item to ViewHolder.bind. bind shows or hides the image card,
 * loads the image, sets the deck and headline, and picks the deck color by dark mode. Share and
 * row clicks both pass the article URL to the ArticleListener.
 */
package com.quamevan.jornais.feature.articles.common.delegate.container

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_container_article_branded.view.*

class ContainerArticleBrandedDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<ArticleUiModel, CoverItemUiModel, ContainerArticleBrandedDelegate.ViewHolder>() {

    // The is-check narrows the container item to ArticleUiModel, so other cover item kinds fall
    // through to other delegates.
    override fun isForViewType(item: CoverItemUiModel, items: List<CoverItemUiModel>, position: Int): Boolean {
        return item is ArticleUiModel && item.type == ArticleType.BRANDED_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: ArticleUiModel, holder: ViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_container_article_branded)
    ) {

        fun bind(article: ArticleUiModel) {
            itemView.imgPlay.isVisible = article.isVideo

            // Only a null image hides the card, while an empty string still shows it and is handed
            // to Glide.
            if (article.image == null) {
                itemView.cardImage.isVisible = false
            } else {
                // Visibility is set back explicitly because a recycled holder may have been hidden
                // by an earlier item with no image.
                itemView.cardImage.isVisible = true

                Glide.with(itemView.context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.imgArticle)
            }

            itemView.txtDeck.text = article.deck
            itemView.txtHeadline.text = article.headline

            // Dark mode uses the secondary color when it is present, and every other case falls
            // back to the primary color.
            if(ThemeManager(itemView.context).isDarkMode() && article.secondaryColor != null) itemView.txtDeck.setTextColor(article.secondaryColor)
            else itemView.txtDeck.setTextColor(article.color)

            itemView.btnShare.setOnClickListener { shareArticle(article, it)}
            // A tap on the row outside the share button opens the article URL.
            itemView.setOnClickListener { openArticle(article, it) }
        }

        private fun shareArticle(article: ArticleUiModel, view: View) = listener.onClickShare(article.url)

        private fun openArticle(article: ArticleUiModel, view: View) = listener.onClickLink(article.url)
    }
}
