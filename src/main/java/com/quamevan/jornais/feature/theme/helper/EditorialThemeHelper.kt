package com.quamevan.jornais.feature.theme.helper

import android.content.Context

/**
 * Gives the look of one editorial's screens; null keeps the app's default look.
 */
interface EditorialThemeHelper {
    fun getTheme(context: Context): Any?
}
