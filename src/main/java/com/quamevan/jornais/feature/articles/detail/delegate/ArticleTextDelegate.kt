/*
 * Shows one HTML text block of the article detail list as a RecyclerView delegate. bind sizes and
 * colours the text and converts the HTML. It then runs removeLinksUnderline on the result and
 * installs LinkToListener last, so link styling and link taps both act on the spans the conversion
 * produced.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.articles.detail.model.TextArticleUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.resolveColorAttr
import com.quamevan.jornais.widget.SelectableTextView
import kotlinx.android.synthetic.main.item_delegate_article_detail_text.view.*

/**
 * A paragraph (or subtitle) of the article: its HTML in the reader's font scale, the links
 * without underline and handed to listener when tapped.
 */
class ArticleTextDelegate(private val listener: LinkClickListener) :
    AbsListItemAdapterDelegate<TextArticleUiModel, Any, ArticleTextDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is TextArticleUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: TextArticleUiModel, holder: ViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_detail_text)) {

        // When the chosen colour is null, setTextColor is skipped and the view keeps whatever
        // colour it already had.
        fun bind(item: TextArticleUiModel) = with(itemView.txtText) {
            val themeManager = ThemeManager(context)
            // The size is TEXT_SIZE_SP times the reader's fontScale; for example, a fontScale of
            // 1.25 gives 18 × 1.25 = 22.5sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP * themeManager.fontScale)
            // Subtitles are drawn in the section's colour (its secondary one in dark mode); the
            // paragraphs in the theme's text colour.
            val titleColor = if (themeManager.isDarkMode && item.secondaryColor != null) item.secondaryColor else item.paragraphColor
            (if (item.hasH2Title) titleColor else context.resolveColorAttr(R.attr.textColorPrimary))?.let { setTextColor(it) }
            // Compact mode is used, and trimEnd drops the trailing whitespace and line breaks the
            // conversion leaves, so they add no blank space under the block.
            text = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
            // This must follow the text assignment, since it reads this.text back and replaces it.
            removeLinksUnderline(item)
            // Set last, over text that already carries the restyled link spans.
            movementMethod = LinkToListener()
        }
    }

    /**
     * Hands a tapped link to the listener instead of the browser; other touches select the text.
     */
    private inner class LinkToListener : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Only the finger lift is checked for a link; presses, moves and cancels go straight
            // to LinkMovementMethod.
            if (event.action == MotionEvent.ACTION_UP) {
                val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
                // Touch coordinates become a text position by taking off the padding and adding
                // the scroll: y = 120 with totalPaddingTop 20 and scrollY 0 looks up the line at
                // vertical 100.
                val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
                val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
                // The first URLSpan at that offset wins, and returning true consumes the event, so
                // the super call does not also handle the tap.
                buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.let {
                    listener.onClickLink(it.url)
                    return true
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    private companion object {
        /**
         * The base size in sp, before bind applies the reader's font scale.
         */
        const val TEXT_SIZE_SP = 18f
    }
}

/**
 * Restyles every link in the view's current text by laying a second URLSpan with the same url over
 * each link's range; the new span draws the link without underline and, when colorLink is set, in
 * that colour. The original spans stay in place, so LinkToListener may find either one, and both
 * give the same url.
 */
fun SelectableTextView.removeLinksUnderline(articleItem: TextArticleUiModel) {
    SpannableString(this.text).apply {
        getSpans(0, length, URLSpan::class.java).forEach {
            val uri = it.url
            setSpan(
                object : URLSpan(uri) {
                    override fun updateDrawState(ds: TextPaint) {
                        // super sets the default link look first, so the two overrides below take
                        // precedence over it.
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false

                        if (articleItem.colorLink != null) {
                            ds.color = articleItem.colorLink!!
                        }
                    }
                },
                getSpanStart(it),
                getSpanEnd(it),
                0
            )
        }

        // Assigning the styled copy back is what makes the new spans take effect; the characters
        // themselves are unchanged.
        this@removeLinksUnderline.text = this
    }
}
