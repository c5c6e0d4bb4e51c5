package com.quamevan.jornais.feature.theme.helper

import android.content.Context
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.SecondaryColorMapperUtil

/**
 * Colours of the match screens, which follow the team's colour.
 */
class LiveGameThemeHelper {

    /**
     * In the dark theme a section's secondary colour (e.g. "#41A6E0") stands in for the team's
     * colour, which is too dark on a dark background; otherwise, or when there is none, the team's
     * colour is kept.
     */
    fun resolveSecondaryColorByTeamColor(context: Context, teamColor: Int, secondaryColor: String?): Int {
        val secondary = SecondaryColorMapperUtil.mapSecondaryColor(secondaryColor)
        return if (secondary != null && ThemeManager(context).isDarkMode) secondary else teamColor
    }
}
