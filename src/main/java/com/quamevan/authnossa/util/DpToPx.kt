package com.quamevan.authnossa.util

import android.content.res.Resources

/**
 * This many dp in pixels, at the screen's density.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)
