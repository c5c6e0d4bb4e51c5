/*
 * Renders articles with the SQUARE_BOTTOM or GAUCHA_SQUARE template as a square card in a
 * RecyclerView built from adapter delegates. The delegate only matches items and creates holders,
 * and ViewHolder.bind does the rest from one ArticleUiModel: image, video play overlay, deck,
 * headline, label, author, bullets and click handlers. Each of these is sized for half-line or
 * full cards. Clicks go to the shared ArticleListener, and save or delete also invoke the optional
 * onClickSave with the holder's adapter position. Because holders are recycled, bind sets every
 * view's visibility and listener on each call, so no state from a previous article remains.
 */
package com.quamevan.jornais.newgzh.articles

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.newgzh.articles.bullets.NewGzhItemBulletAdapter
import com.quamevan.jornais.util.BookmarkButtonBehavior
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setMarginRight
import com.quamevan.jornais.util.extensions.setMarginTop
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_square_bottom_delegate.view.*

class NewGzhArticleSquareBottomDelegate(
        private val listener: ArticleListener,
        val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleSquareBottomDelegate.ViewHolder>() {

    // Matches both square templates, so one layout serves regular and Gaucha cards, and bind tells
    // them apart through isGauchaArticle.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is ArticleUiModel &&
                (item.template == ArticleTemplate.SQUARE_BOTTOM || item.template == ArticleTemplate.GAUCHA_SQUARE)
    }

    // Payloads are ignored, so a partial change notification still rebinds the whole card.
    override fun onBindViewHolder(
            item: ArticleUiModel, holder: ViewHolder, payloads: MutableList<Any?>
    ) = holder.bind(item)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)


    // Declared inner so that bind can reach the delegate's listener and onClickSave.
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_square_bottom_delegate, false)) {

        fun bind(article: ArticleUiModel) {
            with(itemView) {

                // Covers, and articles whose color equals the default resource color, get the
                // yellow background and black arrow on the play icon instead of the article color.
                val applyDefaultTint = article.isCover || article.color == itemView.context.resources.getColor(R.color.new_gzh_default_color)

                // In dark mode a non-null secondaryColor replaces color for the deck text, the
                // deck bar and the play arrow tint; otherwise color is used.
                val colorPrimary = if (ThemeManager(itemView.context).isDarkMode && article.secondaryColor != null) {
                    article.secondaryColor
                } else {
                    article.color
                }

                // Every size other than HALF_LINE takes the big dimensions and font sizes below.
                val size = article.size
                val sizeHalf = ArticleSize.HALF_LINE

                playArticleBackground.apply {
                    // The play overlay sits on the image, so it shows only for videos that have an
                    // image.
                    visibility = if (article.isVideo && article.image != null) View.VISIBLE else View.GONE
                    setTintColor(context.resources.getColor(if (applyDefaultTint) R.color.new_gzh_default_yellow_color else R.color.white))
                    layoutParams.width = if (size == sizeHalf) context.resources.getDimensionPixelOffset(R.dimen.article_play_background_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_background_big)
                    layoutParams.height = if (size == sizeHalf) context.resources.getDimensionPixelOffset(R.dimen.article_play_background_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_background_big)
                    setMarginTop(if (size == sizeHalf) context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_big))
                    setMarginRight(if (size == sizeHalf) context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_big))
                }

                playArticleArrow.apply {
                    visibility = if (article.isVideo && article.image != null) View.VISIBLE else View.GONE
                    setTintColor(if (applyDefaultTint) context.resources.getColor(R.color.black1)
                    else colorPrimary)
                    layoutParams.width = if (size == sizeHalf) context.resources.getDimensionPixelOffset(R.dimen.article_play_width_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_width_big)
                    layoutParams.height = context.resources.getDimensionPixelOffset(
                            if (size == sizeHalf) R.dimen.article_play_height_small else R.dimen.article_play_height_big)
                }

                // With no image the view is hidden, and nothing is loaded into it.
                if (article.image == null) {
                    imgArticle.visibility = View.GONE
                } else {
                    imgArticle.visibility = View.VISIBLE
                    Glide.with(context).load(article.image)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imgArticle)
                }

                txtDeck.setTextColor(colorPrimary)
                txtDeck.text = article.deck
                viewDeckDetail.setBackgroundColor(colorPrimary)

                txtHeadline.text = article.headline
                // The base dip size is scaled by the user's font scale; for example, a half-line
                // card at fontScale 1.2 gives 19 × 1.2 = 22.8dip, and a full card gives 26 × 1.2 =
                // 31.2dip.
                txtHeadline.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        (if (size == sizeHalf) 19f else 26f) * ThemeManager(context).fontScale)

                // TextView.lineHeight can only be set from API 28, so older devices keep the line
                // height from the layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) txtHeadline.lineHeight = if (size == sizeHalf)
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height_side_by_side)
                else
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height)


                val isGauchaArticle = article.template == ArticleTemplate.GAUCHA_SQUARE

                titleGaucha.apply {
                    visibility = if (isGauchaArticle) View.VISIBLE else View.GONE
                    // Like the headline, the Gaucha title is smaller on half-line cards, at 26
                    // instead of 32 before font scaling.
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            (if (size != sizeHalf) 32f else 26f) * ThemeManager(context).fontScale)
                }

                // True for every half-line card; otherwise true when the author line would be
                // empty, which means program for Gaucha articles and authorName for the others.
                // For example, a full-size exclusive with an empty authorName gives true, so its
                // label moves below the title.
                val noAuthorNoGaucha = if (size != sizeHalf) {
                    if (isGauchaArticle) article.program.isNullOrEmpty()
                    else article.authorName.isNullOrEmpty()
                } else true

                val showPrefix = article.showExclusive || isGauchaArticle

                // The label sits beside the author line, or below the title when there is no author line
                layoutLabel.apply {
                    // With showPrefix set, exactly one of layoutLabel and layoutLabelBelow is
                    // visible, depending on noAuthorNoGaucha; without it, both are gone.
                    visibility = if (!noAuthorNoGaucha && showPrefix) View.VISIBLE else View.GONE
                    setImageResource(if (isGauchaArticle) R.drawable.ic_label_gaucha_with_separator
                    else R.drawable.ic_label_zh_exclusive_with_separator)
                }

                layoutLabelBelow.apply {
                    visibility = if (noAuthorNoGaucha && showPrefix) View.VISIBLE else View.GONE
                    setImageResource(if (isGauchaArticle) R.drawable.ic_label_gaucha else R.drawable.ic_label_zh_exclusive)
                }

                txtAuthor.setTextOrHide(if (isGauchaArticle) article.program else article.authorName)
                // This reads layoutLabel's visibility as set just above, so it must stay after
                // that block. Full-size cards leave less width for the author when the label
                // shares its line.
                txtAuthor.maxWidth = if (size == sizeHalf) itemView.context.resources.getDimensionPixelOffset(R.dimen.label_author_side_by_side)
                else {
                    if (layoutLabel.visibility == View.VISIBLE) {
                        itemView.context.resources.getDimensionPixelOffset(R.dimen.label_author_with_paid_content)
                    } else {
                        itemView.context.resources.getDimensionPixelOffset(R.dimen.label_author_without_paid_content)
                    }
                }

                btnShare.setOnClickListener { listener.onClickShare(article.url) }

                // Tells the listener whether onClickSave will also be invoked for the same click.
                val hasSaveCallback = onClickSave != null
                // The first lambda handles saving and the second handles deleting, chosen from
                // isLocalSaved. Both report to the listener and then to onClickSave, and
                // absoluteAdapterPosition is read when the click happens, not when bind runs.
                BookmarkButtonBehavior.apply(btnBookmark, article.isLocalSaved, {
                    listener.onClickSave(article, absoluteAdapterPosition, hasSaveCallback)
                    onClickSave?.invoke(article, absoluteAdapterPosition)
                }, {
                    listener.onClickDelete(article, absoluteAdapterPosition, hasSaveCallback)
                    onClickSave?.invoke(article, absoluteAdapterPosition)
                })

                // A tap anywhere else on the card opens the article URL.
                setOnClickListener {
                    listener.onClickLink(article.url)
                }

                // Null and empty bullet lists both hide the list; otherwise a new adapter and
                // layout manager are set on every bind.
                if (article.bullets.isNullOrEmpty()) {
                    recyclerBullets.visibility = View.GONE
                } else {
                    recyclerBullets.visibility = View.VISIBLE
                    recyclerBullets.adapter = NewGzhItemBulletAdapter(context, article.bullets!!, listener)
                    recyclerBullets.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
            }
        }

    }
}
