/*
 * Renders headline-type articles as rows in a RecyclerView built with the adapterdelegates
 * library. The delegate claims only items that are an ArticleUiModel of type HEADLINE, inflates
 * the headline layout per holder and hands each bound item to ViewHolder.bind. bind fills the
 * image, texts and buttons, then restyles the card according to which EditorialThemeHelper subtype
 * was injected, and finally picks the deck color for dark mode. Share and whole-row clicks send
 * the article URL to the ArticleListener, while bookmark clicks send the article and its current
 * adapter position.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SpecialsThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.BookmarkButtonBehavior
import com.quamevan.jornais.util.extensions.dpToPx
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setMarginTop
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_headline.view.*

class ArticleHeadlineDelegate(
    private val listener: ArticleListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, ArticleHeadlineDelegate.ViewHolder>() {

    // The list is typed Any, so the is-check both filters out non-article items and smart-casts
    // before reading type; anything else is left to other delegates.
    override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return item is ArticleUiModel && item.type == ArticleType.HEADLINE
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: ArticleUiModel, holder: ViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_headline)) {

        fun bind(article: ArticleUiModel) {
            // Only the first row loses its top margin: position 0 gives 0, and any later position,
            // such as 3, gives 16 dp converted to pixels.
            itemView.imgArticle.setMarginTop(if (adapterPosition == 0) 0 else 16.dpToPx())
            // A null image makes the safe call yield null, and null == true is false, so the image
            // is hidden for both null and empty strings.
            itemView.imgArticle.isVisible = article.image?.isNotEmpty() == true
            itemView.imgPlay.isVisible = article.isVideo

            Glide.with(itemView.context)
                .load(article.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.imgArticle)

            itemView.txtDeck.setTextColor(article.color)
            itemView.txtDeck.text = article.deck
            itemView.txtHeadline.text = article.headline
            itemView.txtSupportLine.setTextOrHide(article.supportLine)
            itemView.txtDate.setTextOrHide(article.publishedAt)
            itemView.txtDate.isVisible = article.showPublishDate

            // Only the sports and specials helpers restyle the card. A null sports theme changes
            // nothing, and any other helper subtype keeps the layout's default backgrounds and
            // colors.
            when (val helper = editorialThemeHelper) {
                is SportsThemeHelper -> {
                    helper.getTheme(itemView.context)?.let { theme ->
                        itemView.cardBackground.setBackgroundResource(theme.articleCardBackgroundResource)
                    }
                }
                is SpecialsThemeHelper -> {
                    with(helper.getTheme(itemView.context)) {
                        itemView.cardBackground.setBackgroundResource(this.backgroundResource)
                        itemView.txtHeadline.setTextColor(this.textColor)
                        itemView.txtSupportLine.setTextColor(this.textColor)
                        itemView.articleSeparator.setBackgroundColor(this.articleSeparatorColor)
                    }
                }
            }

            // This call decides the deck color that is shown: the secondary color in dark mode
            // when one exists, otherwise the primary color.
            if(ThemeManager(itemView.context).isDarkMode() && article.secondaryColor != null) itemView.txtDeck.setTextColor(article.secondaryColor)
            else itemView.txtDeck.setTextColor(article.color)

            itemView.btnShare.setOnClickListener { shareArticle(article, it) }

            // absoluteAdapterPosition is read inside the lambdas, so the listener gets the row's
            // position at the time the lambda runs, not at bind time.
            BookmarkButtonBehavior.apply(
                button = itemView.btnBookmark,
                isSaved = article.isLocalSaved,
                onSave = { listener.onClickSave(article, absoluteAdapterPosition) },
                onDelete = { listener.onClickDelete(article, absoluteAdapterPosition) }
            )

            // Tapping anywhere else on the row opens the article by its URL.
            itemView.setOnClickListener { openArticle(article, it) }
        }

        private fun shareArticle(article: ArticleUiModel, view: View) = listener.onClickShare(article.url)

        private fun openArticle(article: ArticleUiModel, view: View) = listener.onClickLink(article.url)
    }
}
