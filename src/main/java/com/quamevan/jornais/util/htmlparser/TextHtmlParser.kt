package com.quamevan.jornais.util.htmlparser

/**
 * Prepares the HTML of an article text block for the text view. The markup is kept as sent,
 * without surrounding blanks; a blank block gives null.
 */
class TextHtmlParser {

    fun parse(text: String): String? = text.trim().takeIf { it.isNotEmpty() }
}
