package com.quamevan.jornais.util.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorResources(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

/**
 * The Activity behind this context, unwrapping ContextWrappers (a themed context, a view's
 * context); null when there is none (the application).
 */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
