/*
 * Shows articles whose template is SQUARE_TOP as a RecyclerView row, using the AdapterDelegates
 * library. isForViewType picks the items, onCreateViewHolder inflates the layout, and
 * onBindViewHolder passes each item to ViewHolder.bind. bind sizes and tints the video play
 * overlay, loads the image with Glide, and styles the headline, deck and author according to
 * ArticleSize. It also connects the share, bookmark, row and bullet-list actions to the shared
 * ArticleListener. The optional onClickSave callback runs after the listener for both bookmark
 * save and delete.
 */
package com.quamevan.jornais.newgzh.articles

import android.os.Build
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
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
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_square_top_delegate.view.*

class NewGzhArticleSquareTopDelegate(
    private val listener: ArticleListener,
    val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleSquareTopDelegate.ViewHolder>() {

    // Only an ArticleUiModel whose template is SQUARE_TOP is claimed here. Any other item or
    // template is left to the other delegates in the same adapter.
    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is ArticleUiModel && item.template == ArticleTemplate.SQUARE_TOP
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    // Payloads are ignored, so even a partial change notification rebinds the whole row, including
    // a new Glide load and a new bullets adapter.
    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_square_top_delegate)) {

        fun bind(article: ArticleUiModel) {
            // This is true for cover articles or when the article color equals the default color
            // resource. In that case the play button gets a yellow background and a black arrow;
            // otherwise it gets a white background with an arrow in the article color.
            val isWhiteColor =
                article.isCover || article.color == itemView.context.resources.getColor(R.color.new_gzh_default_color)
            // In dark mode the secondary color is used and falls back to the main color when it is
            // null. In light mode the main color is always used. This color tints the arrow, the
            // deck text and the deck detail bar.
            val color = if (ThemeManager(itemView.context).isDarkMode) article.secondaryColor
                ?: article.color else article.color

            itemView.playArticleBackground.run {
                // The play overlay shows only for videos that also have an image. isVideo is
                // nullable, so null counts as not a video.
                isVisible = article.isVideo == true && article.image != null
                setTintColor(
                    context.resources.getColor(
                        if (isWhiteColor) R.color.new_gzh_default_yellow_color
                        else R.color.white
                    )
                )

                // HALF_LINE articles get the small dimensions and every other size gets the big
                // ones. Width and height read the same dimension, so the background stays square.
                layoutParams.width = if (article.size == ArticleSize.HALF_LINE)
                    context.resources.getDimensionPixelOffset(R.dimen.article_play_background_small)
                else
                    context.resources.getDimensionPixelOffset(R.dimen.article_play_background_big)

                layoutParams.height = if (article.size == ArticleSize.HALF_LINE)
                    context.resources.getDimensionPixelOffset(R.dimen.article_play_background_small)
                else
                    context.resources.getDimensionPixelOffset(R.dimen.article_play_background_big)

                // Top and right margins use the same small or big value, so the overlay keeps an
                // equal inset from the corner.
                this.setMarginTop(
                    if (article.size == ArticleSize.HALF_LINE)
                        context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_big)
                )

                this.setMarginRight(
                    if (article.size == ArticleSize.HALF_LINE)
                        context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_small)
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_background_margin_big)
                )
            }

            itemView.playArticleArrow.run {
                isVisible = article.isVideo == true && article.image != null
                // The arrow uses the resolved theme color, or black when isWhiteColor, so that it
                // contrasts with the yellow or white background set above.
                setTintColor(if (isWhiteColor) context.resources.getColor(R.color.black1) else color)
                layoutParams.width = context.resources.run {
                    if (article.size == ArticleSize.HALF_LINE)
                        getDimensionPixelOffset(R.dimen.article_play_width_small)
                    else
                        getDimensionPixelOffset(R.dimen.article_play_width_big)
                }

                layoutParams.height =
                    if (article.size == ArticleSize.HALF_LINE) context.resources.getDimensionPixelOffset(
                        R.dimen.article_play_height_small
                    )
                    else context.resources.getDimensionPixelOffset(R.dimen.article_play_height_big)
            }

            // With no image the view is GONE and takes no space. Otherwise Glide loads the image
            // with a cross-fade.
            if (article.image == null) {
                itemView.imgArticle.isGone = true
            } else {
                itemView.imgArticle.isVisible = true
                Glide
                    .with(itemView.context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.imgArticle)
            }

            itemView.txtDeck.apply {
                setTextColor(color)
                // The deck detail view uses the deck text color as its background, so the two
                // always match.
                itemView.viewDeckDetail.setBackgroundColor(color)
                text = article.deck
            }

            itemView.txtHeadline.apply {
                text = article.headline
                // setTextSize(float) takes scaled pixels, so HALF_LINE headlines are 19sp and all
                // others 26sp.
                textSize =
                    if (article.size == ArticleSize.HALF_LINE) 19f else 26f
                // TextView.setLineHeight exists only from API 28, so older devices keep the line
                // height from the layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lineHeight = if (article.size == ArticleSize.HALF_LINE) {
                        context.resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height_side_by_side)
                    } else {
                        context.resources.getDimensionPixelOffset(R.dimen.article_title_default_line_height)
                    }
                }
            }

            // At most one exclusive badge is shown: the top one for WHOLE_LINE and the lower one
            // for HALF_LINE. Any other size, or showExclusive false, hides both.
            itemView.layoutZHExclusive.isVisible =
                article.size == ArticleSize.WHOLE_LINE && article.showExclusive

            itemView.layoutZHExclusiveBelow.isVisible =
                article.size == ArticleSize.HALF_LINE && article.showExclusive

            itemView.txtAuthor.apply {
                text = article.authorName
                // HALF_LINE uses the side-by-side width. Other sizes pick a width depending on
                // whether the exclusive badge is shown next to the author.
                maxWidth = if (article.size == ArticleSize.HALF_LINE)
                    context.resources.getDimensionPixelOffset(R.dimen.label_author_side_by_side)
                else {
                    if (article.showExclusive) context.resources.getDimensionPixelOffset(R.dimen.label_author_with_paid_content)
                    else
                        context.resources.getDimensionPixelOffset(R.dimen.label_author_without_paid_content)
                }
            }

            itemView.btnShare.setOnClickListener {
                listener.onClickShare(article.url)
            }

            // This flag is passed to the listener so it knows whether onClickSave will also be
            // invoked right after it.
            val hasSaveIconListener = onClickSave != null

            itemView.btnBookmark.let {
                // absoluteAdapterPosition is read when the click happens, not at bind time. It
                // therefore reflects the item's current position, or RecyclerView.NO_POSITION if
                // the holder is no longer bound. Save and delete both end by invoking onClickSave
                // with the same arguments.
                BookmarkButtonBehavior.apply(
                    button = it,
                    isSaved = article.isLocalSaved,
                    onSave = {
                        listener.onClickSave(
                            item = article,
                            position = absoluteAdapterPosition,
                            hasSaveIconListener = hasSaveIconListener
                        )

                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    },
                    onDelete = {
                        listener.onClickDelete(
                            item = article,
                            position = absoluteAdapterPosition,
                            hasSaveIconListener = hasSaveIconListener
                        )

                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    }
                )
            }

            // Tapping anywhere else on the row passes the article URL to onClickLink.
            itemView.setOnClickListener {
                listener.onClickLink(article.url)
            }

            // Null or empty bullets hide the list. Otherwise a new adapter and vertical
            // LinearLayoutManager are set on every bind, and the !! relies on the non-empty check
            // just made.
            if (article.bullets.isNullOrEmpty()) {
                itemView.recyclerBullets.isGone = true
            } else {
                itemView.recyclerBullets.isVisible = true
                itemView.recyclerBullets.adapter = NewGzhItemBulletAdapter(
                    itemView.context,
                    article.bullets!!,
                    listener
                )
                itemView.recyclerBullets.layoutManager = LinearLayoutManager(
                    itemView.context,
                    RecyclerView.VERTICAL,
                    false
                )
            }
        }
    }
}
