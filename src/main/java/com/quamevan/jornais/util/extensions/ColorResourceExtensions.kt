package com.quamevan.jornais.util.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

// The plain-call forms of the colour helpers, beside Context.getColorResources in
// ContextExtensions.kt: one file cannot hold both, they share a JVM signature.

@ColorInt
fun getColorResources(context: Context, @ColorRes colorId: Int): Int = ContextCompat.getColor(context, colorId)

/**
 * Tints the layer with id of layer (a SeekBar's progress layers) in color.
 */
fun setColorFilterKT(layer: LayerDrawable, @IdRes id: Int, @ColorInt color: Int) {
    layer.findDrawableByLayerId(id)?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
