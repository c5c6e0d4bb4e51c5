/*
 * Holds a specials section's separator and text colours as colour ints, and its background as a
 * drawable resource id.
 */
package com.quamevan.jornais.feature.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class SpecialsTheme(
    @ColorInt val cardSeparatorColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val articleSeparatorColor: Int,
    @DrawableRes val backgroundResource: Int
)
