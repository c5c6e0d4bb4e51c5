/*
 * Displays SQUARE-template articles as one row type in a list built with adapter delegates. The
 * adapter calls isForViewType to claim an item, onCreateViewHolder to inflate the square layout,
 * and onBindViewHolder to fill it. Binding sets the image, video overlay, headline and byline,
 * then wires the share, bookmark and row taps to the ArticleListener. The optional onClickSave
 * callback also runs after either bookmark action.
 */
package com.quamevan.jornais.newgzh.articles

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.BookmarkButtonBehavior
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_square_delegate.view.*

class NewGzhArticleSquareDelegate(
    private val listener: ArticleListener,
    private val isSearch: Boolean = false,
    val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleSquareDelegate.ViewHolder>() {
    // Any item that is not a square ArticleUiModel is left for another delegate to claim.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is ArticleUiModel && item.template == ArticleTemplate.SQUARE

    // Payloads are ignored, so every bind redraws the whole row.
    override fun onBindViewHolder(item: ArticleUiModel, holder: ViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_square_delegate)) {
        fun bind(article: ArticleUiModel) {
            // Cover articles and articles with the default color use the default play button colors
            val sectionColor = if(!article.isCover && article.color != itemView.context.resources.getColor(R.color.new_gzh_default_color)) {
                false
            } else {
                true
            }
            // In dark mode secondaryColor is preferred, falling back to color when it is null.
            val newColor = if (ThemeManager(itemView.context).isDarkMode()) {
                article.secondaryColor ?: article.color
            } else {
                article.color
            }


            // GONE removes the image from the layout, rather than leaving an empty gap.
            if (article.image == null) {
                itemView.imgArticle.visibility = View.GONE
            } else {
                itemView.imgArticle.visibility = View.VISIBLE
                Glide.with(itemView.context)
                        .load(article.image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemView.imgArticle)
            }


            // The play overlay needs both a video flag and an image, so a video with no image
            // shows no overlay.
            itemView.playArticleBackground.visibility = if (article.isVideo && article.image != null) View.VISIBLE else View.GONE
            itemView.playArticleArrow.visibility = if (article.isVideo && article.image != null) View.VISIBLE else View.GONE
            // With default colors the arrow is black1 on a yellow background; otherwise it takes
            // newColor on white.
            itemView.playArticleArrow.setTintColor(if(sectionColor)itemView.context.resources.getColor(R.color.black1) else newColor)
            itemView.playArticleBackground.setTintColor(if(sectionColor) itemView.context.resources.getColor(R.color.new_gzh_default_yellow_color) else itemView.context.resources.getColor(R.color.white))
            itemView.txtHeadline.text = article.headline
            itemView.txtAuthor.text = article.authorName
            // Search results replace the author name, set just above, with the publish time.
            if (isSearch) {
                itemView.txtAuthor.text = article.publishedAt
            }
            itemView.btnShare.setOnClickListener {
                shareArticle(article, it)
            }

            // Tells the listener whether a caller-supplied callback will also handle this action.
            val hasPrimaryAction = onClickSave != null

            // Both onSave and onDelete also call onClickSave, and each reads
            // absoluteAdapterPosition when tapped, so the position stays current after the list
            // changes.
            BookmarkButtonBehavior.apply(itemView.btnBookmark,
                    article.isLocalSaved,
                    onSave = {
                        listener.onClickSave(article, absoluteAdapterPosition, hasPrimaryAction)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    },
                    onDelete = {
                        listener.onClickDelete(article, absoluteAdapterPosition, hasPrimaryAction)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    }
            )

            // Tapping anywhere else on the row opens the article's url through the listener.
            itemView.setOnClickListener { openLink(article, it) }
        }

        // Only the article url is passed on; the tapped view is not used.
        private fun shareArticle(article: ArticleUiModel, view: View) {
            listener.onClickShare(article.url)
        }

        private fun openLink(article: ArticleUiModel, view: View) {
            listener.onClickLink(article.url)
        }
    }
}
