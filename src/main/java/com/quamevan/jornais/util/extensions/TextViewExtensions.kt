package com.quamevan.jornais.util.extensions

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes

/**
 * Null or empty text hides the view; any other text shows it.
 */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * A null color falls back to the color the theme gives attr.
 */
fun TextView.setTextColorKT(color: Int?, @AttrRes attr: Int) {
    (color ?: context.resolveColorAttr(attr))?.let { setTextColor(it) }
}

/**
 * Lets the reader select and copy the text.
 */
fun TextView.selectableText() {
    setTextIsSelectable(true)
}

fun TextView.setUnderlineText() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
