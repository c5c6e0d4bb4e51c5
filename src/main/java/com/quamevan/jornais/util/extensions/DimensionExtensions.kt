package com.quamevan.jornais.util.extensions

import android.content.res.Resources

/**
 * This many dp in pixels, at the screen's density.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int.getPx(): Int = dpToPx()
