/*
 * Renders the byline of an article with three or more authors as one text, shaped like "POR A, B E
 * C". buildAuthorsText walks the author list and picks each separator by index, and appendAuthor
 * adds a name plus its span. createAuthorSpan makes that span clickable when the author has a page
 * link, and a click sends the link to ArticleListener.onClickLink. The holder turns on link
 * movement so those spans receive taps.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.detail.model.AuthorUiModel
import com.quamevan.jornais.feature.articles.detail.model.MultipleAuthorsUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_multiple_authors.view.*

internal class ArticleMultipleAuthorsDelegate(
    private val listener: ArticleListener
) : AbsListItemAdapterDelegate<MultipleAuthorsUiModel, Any, ArticleMultipleAuthorsDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is MultipleAuthorsUiModel && item.authors.size > 2

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: MultipleAuthorsUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_detail_multiple_authors)
    ) {
        fun bind(uiModel: MultipleAuthorsUiModel) {
            with(itemView) {
                // LinkMovementMethod routes taps on the text to its ClickableSpans. Without it the
                // names are displayed, but taps on them do nothing.
                txtAuthors.movementMethod = LinkMovementMethod.getInstance()
                txtAuthors.setText(
                    buildAuthorsText(uiModel.authors),
                    TextView.BufferType.SPANNABLE
                )
            }
        }
    }

    private fun appendAuthor(builder: SpannableStringBuilder, opinion: AuthorUiModel) {
        builder.append(opinion.name)
        createAuthorSpan(opinion)?.let {
            builder.setSpan(
                it,
                builder.length - opinion.name.length,
                builder.length,
                0
            )
        }
    }

    private fun buildAuthorsText(authors: List<AuthorUiModel>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        builder.append("POR ")
        // For authors A, B and C, index 0 takes the else branch and adds "A, ". Index 1 equals
        // size-2 and adds "B E ", and index 2 equals size-1 and adds "C", giving "POR A, B E C".
        authors.forEachIndexed { index, opinion ->
            when (index) {
                authors.size - 1 -> appendAuthor(builder, opinion)
                authors.size - 2 -> {
                    appendAuthor(builder, opinion)
                    builder.append(" E ")
                }
                else -> {
                    appendAuthor(builder, opinion)
                    builder.append(", ")
                }
            }
        }
        return builder
    }

    private fun createAuthorSpan(opinion: AuthorUiModel) =
        if (opinion.page_link.isNotEmpty())
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onClickLink(opinion.page_link)
                }
            }
        else
            null
}
