/*
 * Binds a quote without an author image, the counterpart of ArticleQuoteDelegate: isForViewType
 * takes only QuoteArticleUiModel items whose image is null or empty. bind sets the selectable
 * quote text, the optional author and support text, tints the quote mark and sets the row's
 * direction; this row has no link and takes no listener.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.QuoteDirection
import com.quamevan.jornais.feature.articles.detail.model.QuoteArticleUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.selectableText
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_quote_simple.view.*

class ArticleQuoteSimpleDelegate :
    AbsListItemAdapterDelegate<QuoteArticleUiModel, Any, ArticleQuoteSimpleDelegate.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is QuoteArticleUiModel && item.image.isNullOrEmpty()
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
        parent.inflate(R.layout.item_delegate_article_detail_quote_simple, false)
    ) {
        fun bind(quote: QuoteArticleUiModel) = with(itemView) {
            txtText.selectableText()
            txtText.text = quote.text

            // Unlike the image variant, the author goes through setTextOrHide, the same way as the
            // support text.
            txtAuthor.setTextOrHide(quote.author)

            txtSupportText.setTextOrHide(quote.supportText)

            // The secondary colour is used only in dark mode and only when it is non-null;
            // otherwise the primary colour.
            context?.let {
                if (ThemeManager(it).isDarkMode() && quote.secondaryColor != null) {
                    imgQuote.setTintColor(quote.secondaryColor)
                } else {
                    imgQuote.setTintColor(quote.color)
                }
            }

            // Rotation and layout direction are set on every bind so a recycled row does not keep
            // the previous quote's orientation; any value other than LEFT gives 180 degrees and
            // right-to-left.
            if (quote.direction == QuoteDirection.LEFT) {
                imgQuote.rotation = 0f
                ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR)
            } else {
                imgQuote.rotation = 180f
                ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_RTL)
            }
        }
    }
}
