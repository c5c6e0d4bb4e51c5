/*
 * Renders feed articles whose template is GAUCHA as RecyclerView rows, as one delegate of the
 * adapterdelegates library. isForViewType picks the items, onCreateViewHolder inflates the row
 * layout, and onBindViewHolder hands each item to ViewHolder.bind. bind fills the row's views in a
 * single pass. It derives one accent color, applies it to the deck text and the detail bar, scales
 * text by article size and the theme font scale, loads the image with Glide, and sends row clicks
 * to the listener as the article URL.
 */
package com.quamevan.jornais.newgzh.articles

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The listener is reached from the view holder through the outer instance, so each holder calls
 * back into the delegate that created it.
 */
class NewGzhArticleGauchaDelegate(
    private val listener: ArticleListener,
    val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleGauchaDelegate.ViewHolder>() {
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_gaucha_delegate)) {
        /**
         * Passes only the article's url to the listener, so the receiver opens the link without
         * any other article data.
         */
        private fun openArticleLink(delegate: NewGzhArticleGauchaDelegate, article: ArticleUiModel, view: View) {
            delegate.listener.onClickLink(article.url)
        }

        fun bind(article: ArticleUiModel) = with(itemView) {
            // Cover articles count as default-colored whatever their color, and so does any
            // article whose color equals the default color resource; this flag switches the play
            // icons to yellow and black instead of white and the accent color.
            val isDefaultColor = article.isCover || article.color == resources.getColor(R.color.new_gzh_default_color)
            // In dark mode the secondary color replaces the primary one, but only when it is set,
            // so an article without one keeps its primary color in both themes.
            val color = if (ThemeManager(context).isDarkMode && article.secondaryColor != null) {
                article.secondaryColor
            } else {
                article.color
            }

            with(findViewById<View>(R.id.viewDeckDetail)) {
                setBackgroundColor(color)
            }

            findViewById<TextView>(R.id.txtHeadline).text = article.headline

            with(findViewById<TextView>(R.id.txtProgram)) {
                setTextOrHide(article.program)
                // Half-line (side-by-side) cards give the program label a narrower maximum width,
                // so it fits the half-width column.
                maxWidth = if (article.size == ArticleSize.HALF_LINE) {
                    resources.getDimensionPixelOffset(R.dimen.label_author_side_by_side)
                } else {
                    resources.getDimensionPixelOffset(R.dimen.label_author_without_paid_content)
                }
            }

            with(findViewById<TextView>(R.id.txtSupportLine)) {
                text = article.supportLine
                // The support line is shown only on cards wider than half-line that also have
                // text; an empty string hides it the same way null does.
                isVisible = (article.size != ArticleSize.HALF_LINE && !article.supportLine.isNullOrEmpty())
            }
    
            with(findViewById<TextView>(R.id.txtDeck)) {
                text = article.deck
                setTextColor(color)
            }

            with(findViewById<ImageView>(R.id.playArticleBackground)) {
                // Both play views use the same condition, so the overlay appears only on video
                // articles that also have an image to sit over.
                isVisible = article.isVideo && article.image != null
                setTintColor(if (isDefaultColor) resources.getColor(R.color.new_gzh_default_yellow_color) else resources.getColor(R.color.white))
            }

            with(findViewById<ImageView>(R.id.playArticleArrow)) {
                isVisible = article.isVideo && article.image != null
                setTintColor(if (isDefaultColor) resources.getColor(R.color.black1) else color)
            }

            // When a program name follows the label, the variant with a separator is used; with no
            // program, the plain label stands alone.
            findViewById<ImageView>(R.id.labelGaucha).setImageResource(
                if (article.program.isNullOrEmpty()) {
                    R.drawable.ic_label_gaucha
                } else {
                    R.drawable.ic_label_gaucha_with_separator
                }
            )

            // The size is given in dp and multiplied by the theme's font scale, so the theme
            // setting drives the scaling; e.g. a half-line card at fontScale 1.2 gets 19 × 1.2 =
            // 22.8 dp, and a full card gets 31.2 dp.
            findViewById<TextView>(R.id.txtHeadline).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (if (article.size == ArticleSize.HALF_LINE) 19F else 26F) * ThemeManager(context).fontScale
            )

            // The lineHeight setter exists only from API 28, so on older devices the line height
            // from the layout XML is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                findViewById<TextView>(R.id.txtHeadline).lineHeight =
                    if (article.size == ArticleSize.HALF_LINE)
                        resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height_side_by_side)
                    else
                        resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height)
            }

            findViewById<TextView>(R.id.titleGaucha).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (if (article.size == ArticleSize.HALF_LINE) 26F else 32F) * ThemeManager(context).fontScale
            )

            // The image view is hidden rather than cleared when there is no image; otherwise Glide
            // loads it with a cross-fade.
            if (article.image == null) {
                findViewById<ImageView>(R.id.imgArticle).isVisible = false
            } else {
                findViewById<ImageView>(R.id.imgArticle).isVisible = true

                Glide.with(context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.imgArticle))
            }

            // The listener is replaced on every bind, so a recycled row always opens the article
            // it currently shows.
            setOnClickListener { v -> openArticleLink(this@NewGzhArticleGauchaDelegate, article, v) }
        }
    }

    override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        // The `is` check smart-casts the item before its template is read, so items of any other
        // type are simply not claimed.
        return item is ArticleUiModel && item.template == ArticleTemplate.GAUCHA
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    /**
     * Payloads are not inspected; every bind, partial or full, redoes the whole row.
     */
    override fun onBindViewHolder(item: ArticleUiModel, holder: ViewHolder, payloads: List<Any>) = holder.bind(item)
}
