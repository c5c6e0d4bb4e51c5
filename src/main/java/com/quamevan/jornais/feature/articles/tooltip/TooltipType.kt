package com.quamevan.jornais.feature.articles.tooltip

/**
 * Where a tooltip shows and which layout it uses: a centred card with a title, or a bottom sheet
 * of one of the app's areas.
 */
enum class TooltipType {
    TOOLTIP_BOTTOM_LATEST_NEWS,
    TOOLTIP_BOTTOM_SPORTS,
    TOOLTIP_BOTTOM_JD,
    TOOLTIP_BOTTOM_CLUBE,
    TOOLTIP_CENTER
}
