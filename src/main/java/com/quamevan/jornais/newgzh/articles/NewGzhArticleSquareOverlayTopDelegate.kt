/*
 * Binds article list items whose template is SQUARE_OVERLAY_TOP or SQUARE_OVERLAY into one card
 * layout inside an adapter-delegates list. The delegate claims matching items and creates a holder
 * that inflates the card. On each bind the holder fills in the image, texts, video play overlay,
 * share and bookmark buttons, and an optional nested bullet list. Clicks go to the
 * ArticleListener, and bookmark taps also reach the optional onClickSave callback.
 */
package com.quamevan.jornais.newgzh.articles

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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

class NewGzhArticleSquareOverlayTopDelegate(
    private val listener: ArticleListener,
    val onClickSave: ((ArticleUiModel, Int) -> Unit)? = null
) :
    AbsListItemAdapterDelegate<ArticleUiModel, Any, NewGzhArticleSquareOverlayTopDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // Both square overlay templates share this delegate; the type check comes first, so items
        // that are not ArticleUiModel never have their template read.
        return item is ArticleUiModel && (item.template == ArticleTemplate.SQUARE_OVERLAY_TOP ||
                item.template == ArticleTemplate.SQUARE_OVERLAY)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: ArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so even partial change notifications rebind every view of the
        // card.
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.new_gzh_article_square_overlay_top_delegate,
                false
            )
        ) {
        fun bind(article: ArticleUiModel) {
            val context: Context = itemView.context
            // Cover articles and articles using the default color get the default play button colors
            val isDefault: Boolean =
                article.isCover || article.color == itemView.context.resources.getColor(R.color.new_gzh_default_color)
            // In dark mode the secondary color is used only when one exists; otherwise the main
            // color is used in either theme.
            val color =
                if (ThemeManager(context).isDarkMode() && article.secondaryColor != null)
                    article.secondaryColor!!
                else
                    article.color

            // The play background and arrow sit over the image, so they show only for video
            // articles that also have an image.
            itemView.findViewById<ImageView>(R.id.playArticleBackground).isVisible =
                article.isVideo && article.image != null
            itemView.findViewById<ImageView>(R.id.playArticleArrow).isVisible =
                article.isVideo && article.image != null
            // Default cards get a black arrow on a yellow circle; other cards get an arrow in the
            // article color on a white circle.
            itemView.findViewById<ImageView>(R.id.playArticleArrow)
                .setTintColor(
                    if (isDefault)
                        itemView.context.resources.getColor(R.color.black1)
                    else
                        color
                )
            itemView.findViewById<ImageView>(R.id.playArticleBackground)
                .setTintColor(itemView.context.resources.getColor(if (isDefault) R.color.new_gzh_default_yellow_color else R.color.white))


            val imgArticle = itemView.findViewById<ImageView>(R.id.imgArticle)
            // Holders are recycled, so visibility is set in both branches rather than only when an
            // image exists.
            if (article.image == null) {
                imgArticle.isVisible = false
            } else {
                imgArticle.isVisible = true
                Glide.with(itemView.context)
                    .load(article.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgArticle)
            }

            itemView.findViewById<TextView>(R.id.txtDeck).text = article.deck
            itemView.findViewById<TextView>(R.id.txtHeadline).text = article.headline

            // The exclusive badge needs both a whole-line size and showExclusive.
            itemView.findViewById<View>(R.id.layoutZHExclusive).isVisible =
                article.size == ArticleSize.WHOLE_LINE && article.showExclusive
            itemView.findViewById<TextView>(R.id.txtAuthor).apply {
                text = article.authorName
                // The author width depends on showExclusive alone, so a card that is not
                // whole-line still gets the with-paid-content width even though its badge stays
                // hidden.
                maxWidth = if (article.showExclusive)
                    context.resources.getDimensionPixelOffset(R.dimen.label_author_with_paid_content)
                else
                    context.resources.getDimensionPixelOffset(R.dimen.label_author_without_paid_content)
            }

            itemView.findViewById<ImageView>(R.id.btnShare).setOnClickListener {
                listener.onClickShare(article.url)
            }

            val showSave = onClickSave != null
            itemView.findViewById<ImageView>(R.id.btnBookmark).apply {
                // BookmarkButtonBehavior gets the current saved state and the two actions. Both
                // actions read absoluteAdapterPosition when tapped, not when bound, so the
                // position reflects any moves made since binding.
                BookmarkButtonBehavior.apply(
                    this,
                    article.isLocalSaved,
                    {
                        listener.onClickSave(article, absoluteAdapterPosition, showSave)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    },
                    {
                        listener.onClickDelete(article, absoluteAdapterPosition, showSave)
                        onClickSave?.invoke(article, absoluteAdapterPosition)
                    }
                )
            }

            itemView.setOnClickListener {
                listener.onClickLink(article.url)
            }

            article.bullets.let { bullets ->
                if (bullets.isNullOrEmpty()) {
                    itemView.findViewById<RecyclerView>(R.id.recyclerBullets).isVisible = false
                } else {
                    itemView.findViewById<RecyclerView>(R.id.recyclerBullets).apply {
                        isVisible = true
                        adapter = NewGzhItemBulletAdapter(itemView.context, bullets, listener)
                        layoutManager = LinearLayoutManager(itemView.context)
                    }
                }
            }
        }
    }
}
