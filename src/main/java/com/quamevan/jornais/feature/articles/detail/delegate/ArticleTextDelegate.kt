package com.quamevan.jornais.feature.articles.detail.delegate

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import com.quamevan.jornais.feature.articles.detail.model.TextArticleUiModel
import com.quamevan.jornais.widget.SelectableTextView

/**
 * Swaps in a span with the same URL for every link in the text. It keeps the default link styling
 * minus the underline, and uses colorLink when set.
 */
fun SelectableTextView.removeLinksUnderline(articleItem: TextArticleUiModel) {
    SpannableString(this.text).apply {
        getSpans(0, length, URLSpan::class.java).forEach {
            val uri = it.url
            setSpan(
                object : URLSpan(uri) {
                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the default link colour and underline first; the changes
                        // below must come after it to take effect.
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

        this@removeLinksUnderline.text = this
    }
}
