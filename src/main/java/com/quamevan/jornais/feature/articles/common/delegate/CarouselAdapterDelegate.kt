/*
 * RecyclerView adapter that shows each article of one CarouselUiModel as a card, with one item per
 * entry of carousel.articles. ViewHolder.bind fills the image, texts and colours, picks the
 * bookmark icon from isLocalSaved, and wires the share, bookmark and whole-card clicks to the
 * ArticleListener. A bookmark tap first calls onClickSave with the holder's position, so the owner
 * can flip the flag and redraw that one card. After that it calls the listener's save or delete
 * callback. In dark mode with a SportsThemeHelper, the card background is swapped per article,
 * using a drawable captured when the holder is created.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CarouselUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextColorKT
import kotlinx.android.synthetic.main.item_delegate_article_carousel_item.view.*

class CarouselAdapterDelegate(private val carousel: CarouselUiModel,
                              private val listener: ArticleListener,
                              private val editorialThemeHelper: EditorialThemeHelper,
                              val onClickSave: (ArticleUiModel, Int) -> Unit
) :
        RecyclerView.Adapter<CarouselAdapterDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(carousel.articles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return carousel.articles.size
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_carousel_item)) {

        /**
         * Captured once, before any bind can call setBackgroundResource on the layout, so rival
         * articles can get the inflated drawable back after a recycled holder showed a
         * sports-themed card.
         */
        private val layoutCardBackground = itemView.findViewById<ConstraintLayout>(R.id.layoutConstraint).background


        fun bind(item: ArticleUiModel) {
            with(itemView) {
                val context = itemView.context
                val isDarkMode = ThemeManager(context).isDarkMode

                imgPlay.isVisible = item.isVideo

                // A null or empty image hides the whole card view. The else branch must set it
                // visible again, because a recycled holder may have been hidden by a previous
                // article.
                if (item.image.isNullOrEmpty()) {
                    cardView.isGone = true
                } else {
                    cardView.isVisible = true
                    Glide.with(itemView.context)
                        .load(item.image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(this.imgArticle)
                }

                // Precedence: a carousel deckColor string (parsed, so a malformed value throws)
                // wins, then item.secondaryColor but only in dark mode, then item.color. For
                // example, with no deckColor, dark mode and a secondaryColor, the deck gets
                // secondaryColor.
                val color = carousel.deckColor?.let { Color.parseColor(it) } ?: item.secondaryColor?.takeIf { isDarkMode } ?: item.color

                txtDeck.setTextColor(color)
                txtDeck.text = item.deck

                // The deck background is expected to be a GradientDrawable
                (txtDeck.background as GradientDrawable)

                txtHeadline.text = item.headline
                txtSupportLine.text = item.supportLine ?: ""
                this.txtDeck.text = item.deck

                // Headline and support line are recoloured only when the carousel supplies
                // textColor; otherwise their colours are left untouched by this bind.
                carousel.textColor?.let { color ->
                    txtHeadline.setTextColorKT(Color.parseColor(color), R.attr.textColorPrimary)
                    txtSupportLine.setTextColorKT(Color.parseColor(color), R.attr.textColorSecondary)
                }

                // Only the dark-mode, sports-helper case replaces the card background; other
                // helpers keep whatever background the holder already has.
                if (isDarkMode) {
                    if (editorialThemeHelper is SportsThemeHelper) {
                        applySportsCardBackground(item, editorialThemeHelper, itemView.context, itemView)
                    }
                } else {
                    carousel.backgroundColor?.let {
                    }
                }

                this.txtDate.text = item.publishedAt

                this.btnShare.setOnClickListener {
                    shareArticle(item)
                }

                // The icon and the click action are chosen together and reset on every bind. A
                // saved article's tap removes it, an unsaved one's tap saves it, and a recycled
                // holder never keeps the previous article's action.
                if (item.isLocalSaved) {
                    btnBookmark.setImageDrawable(
                        itemView.context.getDrawable(R.drawable.ic_bookmark_selected)
                    )
                    btnBookmark
                        .setOnClickListener { view ->
                            removeBookmark(item, this@ViewHolder, view)
                        }
                } else {
                    btnBookmark.setImageDrawable(
                        itemView.context.getDrawable(R.drawable.ic_bookmark)
                    )
                    btnBookmark
                        .setOnClickListener { view ->
                            addBookmark(item, this@ViewHolder, view)
                        }
                }

                this.setOnClickListener { view ->
                    openLink(item, view)
                }
            }
        }

        private fun shareArticle(article: ArticleUiModel) {
            listener.onClickShare(article.url)
        }

        private fun removeBookmark(article: ArticleUiModel, holder: ViewHolder, view: View) {
            onClickSave.invoke(article, holder.absoluteAdapterPosition)
            // The listener always receives position 0 and true here; the card's real adapter
            // position reaches only onClickSave.
            listener.onClickDelete(article, 0, true)
        }

        private fun addBookmark(article: ArticleUiModel, holder: ViewHolder, view: View) {
            onClickSave.invoke(article, holder.absoluteAdapterPosition)
            listener.onClickSave(article, 0, true)
        }

        private fun openLink(article: ArticleUiModel, view: View) {
            listener.onClickLink(article.url)
        }

        private fun applySportsCardBackground(
            item: ArticleUiModel,
            editorialThemeHelper: SportsThemeHelper,
            context: Context,
            view: View)
        {
            // Non-rival articles take the theme's articleCardBackgroundResource, and nothing
            // changes if getTheme returns null. Rival articles get the drawable captured in
            // layoutCardBackground.
            if (!item.isRival) {
                editorialThemeHelper.getTheme(context)?.let {
                    view.findViewById<ConstraintLayout>(R.id.layoutConstraint).setBackgroundResource(it.articleCardBackgroundResource)
                }
            } else {
                view.findViewById<ConstraintLayout>(R.id.layoutConstraint).background = layoutCardBackground
            }
        }
    }
}
