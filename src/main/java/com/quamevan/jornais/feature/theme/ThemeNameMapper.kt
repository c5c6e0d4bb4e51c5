package com.quamevan.jornais.feature.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * The name analytics gives a theme (an AppCompatDelegate night mode); null, no theme chosen,
 * does not apply.
 */
class ThemeNameMapper {

    fun mapThemeName(theme: Int?): String =
        when (theme) {
            AppCompatDelegate.MODE_NIGHT_YES -> "escuro"
            AppCompatDelegate.MODE_NIGHT_NO -> "claro"
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "automatico"
            else -> "nao se aplica"
        }
}
