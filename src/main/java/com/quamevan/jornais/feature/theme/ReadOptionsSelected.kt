package com.quamevan.jornais.feature.theme

/**
 * What the reading-options dialog saved: the font size's business value and the theme's name.
 */
data class ReadOptionsSelected(val fontBusinessValue: Int, val themeName: String)
