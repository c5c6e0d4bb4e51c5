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
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_default_delegate.view.*

/**
 * The plain article card: image, deck, headline, author, share and bookmark, bullets. Templates
 * without a card of their own (BOLD, TIMED_DEFAULT, TIMED_SQUARE) are drawn with it too.
 */
class NewGzhArticleDefaultDelegate(
    private val listener: ArticleListener,
    val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) : AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleDefaultDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is ArticleUiModel && item.template in DEFAULT_TEMPLATES
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_default_delegate)) {

        fun bind(article: ArticleUiModel) {
            // Cover articles and articles in the default colour get a black play arrow on the
            // default yellow; the others the article colour on white.
            val isDefaultColor =
                article.isCover || article.color == itemView.context.resources.getColor(R.color.new_gzh_default_color)
            // In dark mode the secondary colour is used when present.
            val color = if (ThemeManager(itemView.context).isDarkMode) article.secondaryColor
                ?: article.color else article.color

            // The play badge needs a video with an image to sit on.
            itemView.playArticleBackground.isVisible = article.isVideo && article.image != null
            itemView.playArticleArrow.isVisible = article.isVideo && article.image != null
            itemView.playArticleBackground.setTintColor(
                itemView.context.resources.getColor(if (isDefaultColor) R.color.new_gzh_default_yellow_color else R.color.white)
            )
            itemView.playArticleArrow.setTintColor(
                if (isDefaultColor) itemView.context.resources.getColor(R.color.black1) else color
            )

            // Both branches set visibility because holders are recycled.
            if (article.image == null) {
                itemView.imgArticle.isGone = true
            } else {
                itemView.imgArticle.isVisible = true
                Glide.with(itemView.context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.imgArticle)
            }

            itemView.txtDeck.setTextColor(color)
            itemView.txtDeck.text = article.deck
            itemView.viewDeckDetail.setBackgroundColor(color)

            itemView.txtHeadline.apply {
                text = article.headline
                // Scaled by the reader's font scale: 19 for half-line cards, 26 for the others.
                textSize = (if (article.size == ArticleSize.HALF_LINE) 19f else 26f) * ThemeManager(context).fontScale
                // TextView.setLineHeight exists only from API 28.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lineHeight = context.resources.getDimensionPixelOffset(
                        if (article.size == ArticleSize.HALF_LINE) R.dimen.article_title_default_line_height_side_by_side
                        else R.dimen.article_title_default_line_height
                    )
                }
            }

            itemView.layoutZHExclusive.isVisible = article.showExclusive

            itemView.txtAuthor.apply {
                text = article.authorName
                maxWidth = context.resources.getDimensionPixelOffset(
                    when {
                        article.size == ArticleSize.HALF_LINE -> R.dimen.label_author_side_by_side
                        article.showExclusive -> R.dimen.label_author_with_paid_content
                        else -> R.dimen.label_author_without_paid_content
                    }
                )
            }

            itemView.btnShare.setOnClickListener {
                listener.onClickShare(article.url)
            }

            // The listener is told whether onClickSave also runs; both save and delete call it
            // after the listener, with the position at tap time.
            val hasSaveIconListener = onClickSave != null
            BookmarkButtonBehavior.apply(itemView.btnBookmark, article.isLocalSaved, {
                listener.onClickSave(article, absoluteAdapterPosition, hasSaveIconListener)
                onClickSave?.invoke(article, absoluteAdapterPosition)
            }, {
                listener.onClickDelete(article, absoluteAdapterPosition, hasSaveIconListener)
                onClickSave?.invoke(article, absoluteAdapterPosition)
            })

            itemView.setOnClickListener {
                listener.onClickLink(article.url)
            }

            // Null and empty bullet lists are both hidden.
            if (article.bullets.isNullOrEmpty()) {
                itemView.recyclerBullets.isGone = true
            } else {
                itemView.recyclerBullets.isVisible = true
                itemView.recyclerBullets.adapter = NewGzhItemBulletAdapter(itemView.context, article.bullets!!, listener)
                itemView.recyclerBullets.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            }
        }
    }

    private companion object {
        val DEFAULT_TEMPLATES = listOf(
            ArticleTemplate.DEFAULT,
            ArticleTemplate.BOLD,
            ArticleTemplate.TIMED_DEFAULT,
            ArticleTemplate.TIMED_SQUARE
        )
    }
}
