/*
 * Draws articles whose template is SQUARE_OVERLAY_BOTTOM as one row type in an adapter-delegates
 * RecyclerView list. The delegate claims matching items and inflates the layout. Its view holder
 * fills the image, texts, play badge, exclusive label, bullet sublist and buttons from one
 * ArticleUiModel. Share, link, save and delete clicks go to the ArticleListener, and save and
 * delete also call the optional onClickSave with the item and its position. Each bind sets the
 * visibility of every toggled view again, so a recycled row shows none of the previous article's
 * state.
 */
package com.quamevan.jornais.newgzh.articles

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_square_overlay_bottom_delegate.view.*

class NewGzhArticleSquareOverlayBottomDelegate(
        private val listener: ArticleListener,
        val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) :
        AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleSquareOverlayBottomDelegate.ViewHolder>() {

    // Only an ArticleUiModel with this template matches, so this delegate handles just these rows.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
            item is ArticleUiModel && item.template == ArticleTemplate.SQUARE_OVERLAY_BOTTOM

    // Payloads are ignored, so a partial update still runs a full bind.
    override fun onBindViewHolder(item: ArticleUiModel, holder: ViewHolder, payloads: List<Any>) =
            holder.bind(item)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            parent.inflate(R.layout.new_gzh_article_square_overlay_bottom_delegate)
    )  {
        fun bind(article: ArticleUiModel) {
            // True for cover articles or when the article colour equals the default resource
            // colour; it then tints the play arrow black and its background yellow instead of the
            // article colour on white.
            val zeroHourColor = article.isCover || article.color == itemView.context.resources.getColor(R.color.new_gzh_default_color)
            // In dark mode a non-null secondaryColor replaces color; in light mode, or when
            // secondaryColor is null, color is used.
            val articleColor = if (ThemeManager(itemView.context).isDarkMode() && article.secondaryColor != null) {
                article.secondaryColor!!
            } else {
                article.color
            }


            // The play badge sits over the image, so it shows only for a video that also has an
            // image; a video without an image shows no badge.
            itemView.playArticleBackground.visibility =
                    if (article.isVideo && article.image != null) VISIBLE
                    else GONE
            itemView.playArticleArrow.visibility =
                    if (article.isVideo && article.image != null) VISIBLE
                    else GONE

            itemView.playArticleArrow.setTintColor(
                    if (zeroHourColor) itemView.context.resources.getColor(R.color.black1) else articleColor
            )
            itemView.playArticleBackground.setTintColor(
                    if (zeroHourColor) itemView.context.resources.getColor(R.color.new_gzh_default_yellow_color) else itemView.context.resources.getColor(R.color.white)
            )

            // A null image hides the view rather than leaving a stale bitmap from a recycled row;
            // otherwise Glide loads it with a cross-fade.
            if (article.image == null) {
                itemView.imgArticle.visibility = GONE
            } else {
                itemView.imgArticle.visibility = VISIBLE
                Glide.with(itemView.context)
                        .load(article.image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemView.imgArticle)
            }
            itemView.txtDeck.text = article.deck
            itemView.txtHeadline.text = article.headline
            // The label needs both conditions, for example a WHOLE_LINE article with showExclusive
            // false stays hidden.
            itemView.layoutZHExclusive.visibility =
                    if (article.size == ArticleSize.WHOLE_LINE && article.showExclusive) {
                        VISIBLE
                    } else {
                        GONE
                    }

            itemView.txtAuthor.apply {
                text = article.authorName
                // The author name's width cap is taken from one of two dimension resources, chosen
                // by showExclusive.
                maxWidth =
                        if (article.showExclusive) itemView.context.resources.getDimensionPixelOffset(R.dimen.label_author_with_paid_content)
                        else itemView.context.resources.getDimensionPixelOffset(R.dimen.label_author_without_paid_content)
            }

            itemView.btnShare.setOnClickListener { shareArticle(article, it) }
            itemView.btnBookmark.apply {
                // Tells the listener whether the extra onClickSave callback is set and will also
                // run.
                val hasAResponse = onClickSave != null
                // absoluteAdapterPosition is read inside the callbacks, at click time, so it
                // reflects the row's position then, not at bind; onClickSave runs after both save
                // and delete.
                BookmarkButtonBehavior.apply(
                    button = this,
                    isSaved = article.isLocalSaved,
                    onSave = {
                        listener.onClickSave(article, absoluteAdapterPosition, hasAResponse)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    },
                    onDelete = {
                        listener.onClickDelete(article, absoluteAdapterPosition, hasAResponse)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    }
                )
            }

            itemView.setOnClickListener { openArticleLink(article, it) }
            // Null or empty bullets hide the nested list; otherwise a new bullet adapter and
            // vertical layout manager are set on every bind.
            article.bullets.apply {
                if (this == null || this.isEmpty()) {
                    itemView.recyclerBullets.visibility = GONE
                } else {
                    itemView.recyclerBullets.visibility = VISIBLE
                    itemView.recyclerBullets.adapter = NewGzhItemBulletAdapter(itemView.context, this, listener)
                    itemView.recyclerBullets.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                }
            }
        }

        // Only the article URL is passed to the listener.
        private fun shareArticle(article: ArticleUiModel, view: View) =
                listener.onClickShare(article.url)

        private fun openArticleLink(article: ArticleUiModel, view: View) =
            listener.onClickLink(article.url)

    }
}
