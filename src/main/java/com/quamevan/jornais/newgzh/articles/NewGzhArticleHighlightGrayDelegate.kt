/*
 * Renders two feed templates with one row layout: HIGHLIGHT_GRAY and GAUCHA_HIGHLIGHT.
 * isForViewType accepts both, and ViewHolder.bind branches on which one it got. The
 * GAUCHA_HIGHLIGHT branch shows the title banner, uses the default background and shows the
 * program as byline. The HIGHLIGHT_GRAY branch uses the gray background and shows the author name
 * with an optional exclusive label. Article size (half-line or not) also drives the dimensions of
 * the play overlay, text and labels. The label goes either inline before the byline or below it,
 * and the byline width is then computed from the label's visibility. That makes the order of steps
 * inside bind significant.
 */
package com.quamevan.jornais.newgzh.articles

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.quamevan.jornais.util.extensions.setMarginRight
import com.quamevan.jornais.util.extensions.setMarginTop
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The single listener receives the URL of whichever row is clicked.
 */
class NewGzhArticleHighlightGrayDelegate(private val listener: ArticleListener) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleHighlightGrayDelegate.ViewHolder>() {
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_highlight_gray_delegate)) {
        /**
         * Only the article's url goes to the listener.
         */
        private fun openArticleLink(delegate: NewGzhArticleHighlightGrayDelegate, article: ArticleUiModel, view: View) {
            delegate.listener.onClickLink(article.url)
        }

        fun bind(article: ArticleUiModel) = with(itemView) {
            // Cover articles, and articles whose color equals the default color resource, get
            // yellow and black play icons instead of white and the accent color.
            val isDefaultColor = article.isCover || article.color == resources.getColor(R.color.new_gzh_default_color)
            // In dark mode the secondary color is used when it is present; otherwise the primary
            // color is used.
            val color = if (ThemeManager(context).isDarkMode && article.secondaryColor != null) {
                article.secondaryColor
            } else {
                article.color
            }

            with(findViewById<ImageView>(R.id.playArticleBackground)) {
                isVisible = article.isVideo && article.image != null
                setTintColor(resources.getColor(if (isDefaultColor) R.color.new_gzh_default_yellow_color else R.color.white))
                // The play background stays square: width and height read the same dimension
                // (small for half-line, big otherwise), and the top and right margins follow the
                // same size switch.
                layoutParams.width = if (article.size == ArticleSize.HALF_LINE) {
                    resources.getDimensionPixelOffset(R.dimen.article_play_background_small)
                } else {
                    resources.getDimensionPixelOffset(R.dimen.article_play_background_big)
                }
                layoutParams.height = if (article.size == ArticleSize.HALF_LINE) {
                    resources.getDimensionPixelOffset(R.dimen.article_play_background_small)
                } else {
                    resources.getDimensionPixelOffset(R.dimen.article_play_background_big)
                }
                setMarginTop(
                    if (article.size == ArticleSize.HALF_LINE) {
                        resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_small)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_big)
                    }
                )

                setMarginRight(
                    if (article.size == ArticleSize.HALF_LINE) {
                        resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_small)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_big)
                    }
                )
            }

            with(findViewById<ImageView>(R.id.playArticleArrow)) {
                isVisible = article.isVideo && article.image != null
                // In the default-color case the arrow is tinted black1; otherwise it takes the
                // accent color, so it contrasts with the white background used in that case.
                setTintColor(if (isDefaultColor) resources.getColor(R.color.black1) else color)
                // Unlike the background, the arrow has separate width and height dimensions for
                // each size.
                layoutParams.width = 
                    if (article.size == ArticleSize.HALF_LINE) {
                        resources.getDimensionPixelOffset(R.dimen.article_play_width_small)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.article_play_width_big)
                    }

                layoutParams.height =
                    if (article.size == ArticleSize.HALF_LINE) {
                        resources.getDimensionPixelOffset(R.dimen.article_play_height_small)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.article_play_height_big)
                    }
            }

            // With no image the image view is hidden; otherwise Glide loads it with a cross-fade.
            if (article.image == null) {
                findViewById<ImageView>(R.id.imgArticle).isVisible = false
            } else {
                findViewById<ImageView>(R.id.imgArticle).isVisible = true

                Glide.with(context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.imgArticle))
            }

            with(findViewById<TextView>(R.id.txtDeck)) {
                text = article.deck
                setTextColor(color)
            }

            findViewById<View>(R.id.viewDeckDetail).setBackgroundColor(color)

            with(findViewById<TextView>(R.id.txtHeadline)) {
                text = article.headline
                // Assigning textSize sets the value in sp, so the system font scale applies here,
                // not the theme's fontScale used for the title below; e.g. a half-line card gets
                // 19 sp.
                textSize = if (article.size == ArticleSize.HALF_LINE) 19F else 26F
            }

            // The lineHeight setter needs API 28; on older versions the layout's own line height
            // stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                findViewById<TextView>(R.id.txtHeadline).lineHeight =
                    if (article.size == ArticleSize.HALF_LINE)
                        resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height_side_by_side)
                    else
                        resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height)
            }

            // This flag separates the two templates accepted by isForViewType; every later
            // Gaucha/non-Gaucha choice in bind reads it.
            val isGaucha = article.template == ArticleTemplate.GAUCHA_HIGHLIGHT

            with(findViewById<TextView>(R.id.titleGaucha)) {
                isVisible = isGaucha
                // Title size is 26 dp for half-line and 32 dp otherwise, times the theme font
                // scale; e.g. fontScale 1.5 on a full card gives 48 dp.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (if (article.size == ArticleSize.HALF_LINE) 26F else 32F) * ThemeManager(context).fontScale
                )
            }

            findViewById<ConstraintLayout>(R.id.layoutBackground).setBackgroundColor(
                if (isGaucha) {
                    resources.getColor(R.color.new_gzh_default_background_color)
                } else {
                    resources.getColor(R.color.new_gzh_article_highlight_gray_background_color)
                }
            )

            // Half-line cards always move the label below; on other cards it moves below only when
            // the byline text is null or empty (the program for Gaucha, the author name
            // otherwise). E.g. a full-width gray card with an empty authorName gives true.
            val hideLabelAndAuthor = if (article.size == ArticleSize.HALF_LINE) {
                true
            } else if (isGaucha) {
                article.program.isNullOrEmpty()
            } else {
                article.authorName.isNullOrEmpty()
            }

            // Gaucha cards always carry a label; gray cards carry one only when marked exclusive.
            val showLabel = article.showExclusive || isGaucha

            with(findViewById<ImageView>(R.id.layoutLabel)) {
                // When showLabel is true, exactly one of the two label views is visible. E.g. a
                // full-width Gaucha card with a program shows the inline label, whose separator
                // leads into the byline; a half-line one shows the plain label below.
                isVisible = !hideLabelAndAuthor && showLabel
                setImageResource(
                    if (isGaucha) {
                        R.drawable.ic_label_gaucha_with_separator
                    } else {
                        R.drawable.ic_label_zh_exclusive_with_separator
                    }
                )
            }

            with(findViewById<ImageView>(R.id.layoutLabelBelow)) {
                isVisible = hideLabelAndAuthor && showLabel
                setImageResource(
                    if (isGaucha) {
                        R.drawable.ic_label_gaucha
                    } else {
                        R.drawable.ic_label_zh_exclusive
                    }
                )
            }

            // The byline shows the program for Gaucha cards and the author name for gray cards.
            with(findViewById<TextView>(R.id.txtAuthor)) {
                setTextOrHide(if (isGaucha) article.program else article.authorName)
                maxWidth = if (article.size == ArticleSize.HALF_LINE) {
                    resources.getDimensionPixelOffset(R.dimen.label_author_side_by_side)
                } else {
                    // This reads the inline label's visibility, so it must run after that
                    // visibility is set above; moved earlier, it would see the value left over
                    // from the row's previous article.
                    if (itemView.findViewById<ImageView>(R.id.layoutLabel).isVisible) {
                        resources.getDimensionPixelOffset(R.dimen.label_author_with_paid_content)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.label_author_without_paid_content)
                    }
                }
            }

            // The click listener is reset on each bind, so a recycled row opens its current
            // article.
            setOnClickListener { v -> openArticleLink(this@NewGzhArticleHighlightGrayDelegate, article, v) }
        }
    }

    override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        // Any item that is not an ArticleUiModel is rejected; among articles, only the two
        // highlight templates are claimed.
        return if (item is ArticleUiModel) {
            item.template == ArticleTemplate.HIGHLIGHT_GRAY || item.template == ArticleTemplate.GAUCHA_HIGHLIGHT
        } else {
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    /**
     * Payloads are not used; each bind redraws the entire row.
     */
    override fun onBindViewHolder(item: ArticleUiModel, holder: ViewHolder, payloads: List<Any>) = holder.bind(item)
}
