package com.quamevan.jornais.feature.theme.helper

import android.content.Context

/**
 * Editorials without a look of their own.
 */
object DefaultThemeHelper : EditorialThemeHelper {
    override fun getTheme(context: Context): Any? = null
}
