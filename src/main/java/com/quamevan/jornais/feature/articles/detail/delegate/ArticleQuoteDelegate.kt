/*
 * Binds an article-detail quote that has an author image into one row of a list whose items are
 * typed Any. isForViewType claims only QuoteArticleUiModel items with a non-null, non-empty image,
 * and ArticleQuoteSimpleDelegate takes the rest, so each quote matches exactly one of the two. The
 * adapter gets a fresh ViewHolder from onCreateViewHolder, then onBindViewHolder passes each item
 * to bind, which fills the author photo, texts, link, colours and direction. Link taps go to the
 * LinkClickListener given at construction.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.QuoteDirection
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.articles.detail.model.QuoteArticleUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.selectableText
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.quamevan.jornais.util.extensions.setTintColor
import com.quamevan.jornais.util.extensions.setUnderlineText
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_quote.view.*

class ArticleQuoteDelegate(private val listener: LinkClickListener) :
    AbsListItemAdapterDelegate<QuoteArticleUiModel, Any, ArticleQuoteDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is QuoteArticleUiModel && !item.image.isNullOrEmpty()
    }

    override fun onBindViewHolder(
        item: QuoteArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_detail_quote, false)
    ) {
        /**
         * Each choice below sets its properties in both branches, so a recycled holder never keeps
         * the previous quote's colour, rotation or layout direction.
         */
        fun bind(quote: QuoteArticleUiModel) = with(itemView) {
            txtText.selectableText()

            // The image is non-empty here because isForViewType accepts only such quotes; Glide
            // crops it to a circle and cross-fades it into imgAuthor.
            quote.image.let {
                Glide.with(context)
                    .load(it)
                    .apply(RequestOptions.circleCropTransform())
                    .transition(
                        DrawableTransitionOptions.withCrossFade()
                    )
                    .into(imgAuthor)
            }

            txtAuthor.text = quote.author

            txtSupportText.setTextOrHide(quote.supportText)

            txtText.text = quote.text

            txtLink.setUnderlineText()
            txtLink.setTextOrHide(quote.linkText)

            // A null or empty linkText hides the arrow, matching the hidden link text.
            imgArrow.isVisible = !quote.linkText.isNullOrEmpty()

            context?.let {
                // The secondary colour tints the link, quote mark and arrow only in dark mode and
                // only when it is non-null; otherwise, light mode included, the primary colour is
                // used.
                if (ThemeManager(it).isDarkMode() && quote.secondaryColor != null) {
                    txtLink.setTextColor(quote.secondaryColor)

                    imgQuote.setTintColor(quote.secondaryColor)

                    imgArrow.setTintColor(quote.secondaryColor)
                } else {
                    txtLink.setTextColor(quote.color)

                    imgQuote.setTintColor(quote.color)

                    imgArrow.setTintColor(quote.color)
                }
            }

            // Any direction other than LEFT turns the quote mark 180 degrees and mirrors the whole
            // row's layout to right-to-left.
            if (quote.direction == QuoteDirection.LEFT) {
                imgQuote.rotation = 0f
                ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR)
            } else {
                imgQuote.rotation = 180f
                ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_RTL)
            }

            // The click listener is replaced on every bind; when linkUrl is null a tap does
            // nothing.
            txtLink.setOnClickListener {
                quote.linkUrl?.let { listener.onClickLink(it) }
            }
        }
    }
}
