package com.quamevan.jornais.util.extensions

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColorResources(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)
