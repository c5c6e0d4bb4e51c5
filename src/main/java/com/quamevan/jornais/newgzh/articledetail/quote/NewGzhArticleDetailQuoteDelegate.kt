/*
 * Renders a quote item in an article detail list: the adapter delegate claims every
 * QuoteArticleUiModel, creates a holder from its own layout and forwards binding to
 * ViewHolder.bind. Binding fills in the author photo, name, support text and the quote body. It
 * ignores payloads, so each bind redraws the whole row.
 */
package com.quamevan.jornais.newgzh.articledetail.quote

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.model.QuoteArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.selectableText
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_article_detail_quote_delegate.view.*

class NewGzhArticleDetailQuoteDelegate :
    AbsListItemAdapterDelegate<QuoteArticleUiModel, Any, NewGzhArticleDetailQuoteDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is QuoteArticleUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    override fun onBindViewHolder(
        item: QuoteArticleUiModel,
        viewHolder: NewGzhArticleDetailQuoteDelegate.ViewHolder,
        payloads: MutableList<Any>
    ) = viewHolder.bind(item)

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_article_detail_quote_delegate, false)) {

        fun bind(quote: QuoteArticleUiModel) {
            itemView.run {
                txtText.selectableText()

                // Visibility is set on both branches because holders are recycled, and a row
                // reused from one with a photo would otherwise keep it. An empty string counts as
                // no image, just like null.
                if (quote.image.isNullOrEmpty()) {
                    imgAuthor.visibility = View.GONE
                } else {
                    imgAuthor.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(quote.image)
                        .apply(RequestOptions.circleCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgAuthor)
                }

                txtAuthor.text = quote.author
                txtSupportText.setTextOrHide(quote.supportText)
                // Wraps the text in left and right typographic double quotes, so a quote text of
                // Hi is displayed as “Hi”.
                txtText.text = "\u201C${quote.text}\u201D"
            }
        }
    }
}
