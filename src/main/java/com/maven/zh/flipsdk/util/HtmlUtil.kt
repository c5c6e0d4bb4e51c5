package com.maven.zh.flipsdk.util

import android.text.Html

object HtmlUtil {

    /**
     * The article's HTML as styled text, without the blank lines the closing paragraph leaves.
     */
    fun clean(text: String?): CharSequence =
        Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY).trimEnd()
}
