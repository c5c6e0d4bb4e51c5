package com.quamevan.jornais.feature.theme

/**
 * The five text sizes of the reading options: scaleValue multiplies the base sizes of the article
 * text, businessValue is the size as analytics names it (1 to 5, ZERO is 3).
 */
enum class GzhFontScale(val scaleValue: Float, val businessValue: Int) {
    MINUS_2(0.8f, 1),
    MINUS_1(0.9f, 2),
    ZERO(1f, 3),
    PLUS_1(1.2f, 4),
    PLUS_2(1.4f, 5)
}
