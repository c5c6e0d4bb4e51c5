/*
 * Holds what a sports section is drawn with: article cards, statistics chips, sub-menu, carousel,
 * live game cards, toolbar and the statistics loading layout. The annotations mark which fields
 * are drawable or layout resource ids and which are colour ints.
 */
package com.quamevan.jornais.feature.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

data class SportsTheme(
    @DrawableRes val articleCardBackgroundResource: Int,
    @DrawableRes val teamStatsChipBackgroundResource: Int,
    @DrawableRes val subMenuBackgroundResource: Int,
    @ColorInt val screenBackgroundColor: Int,
    @ColorInt val areaTitleBackgroundColor: Int,
    @ColorInt val carouselListBackgroundColor: Int,
    @ColorInt val teamStatsChipTextColorColor: Int,
    @ColorInt val liveGameCardTextColor: Int,
    @ColorInt val submenuTextColor: Int,
    @ColorInt val subMenuBackgroundColor: Int,
    @ColorInt val toolbarBackgroundColor: Int,
    @LayoutRes val statisticsLoadingBackgroundLayout: Int
)
