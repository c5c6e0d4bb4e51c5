package com.quamevan.jornais.feature.theme.helper

import android.content.Context
import com.quamevan.jornais.feature.theme.SpecialsTheme

/**
 * Look of the special editions; there is always one.
 */
interface SpecialsThemeHelper : EditorialThemeHelper {
    override fun getTheme(context: Context): SpecialsTheme
}
