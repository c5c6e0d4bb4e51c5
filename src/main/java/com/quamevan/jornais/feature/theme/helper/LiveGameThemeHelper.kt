package com.quamevan.jornais.feature.theme.helper

import android.content.Context

import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.SecondaryColorMapperUtil

/**
 * Colours of the live-game and team-schedule rows, which follow the reading theme.
 */
class LiveGameThemeHelper {

    /**
     * The team's colour, or in dark mode the secondary colour the link gave when it is a colour.
     */
    fun resolveSecondaryColorByTeamColor(context: Context, teamColor: Int, secondaryColor: String?): Int =
        if (ThemeManager(context).isDarkMode) {
            SecondaryColorMapperUtil.mapSecondaryColor(secondaryColor) ?: teamColor
        } else {
            teamColor
        }
}
