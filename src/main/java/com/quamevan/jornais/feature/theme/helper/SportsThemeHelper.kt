package com.quamevan.jornais.feature.theme.helper

import android.content.Context
import com.quamevan.jornais.feature.theme.SportsTheme

/**
 * Look of the sports editorial, which follows the reader's team.
 */
interface SportsThemeHelper : EditorialThemeHelper {
    /**
     * Null when there is no look for the current team.
     */
    override fun getTheme(context: Context): SportsTheme?

    fun isRivalAreaTitle(text: String): Boolean

    fun getColorBySecondaryColor(secondaryColor: String): Int

    fun isUserSelectedTeam(): Boolean
}
