package com.quamevan.jornais.feature.theme.helper

import android.content.Context
import android.graphics.Color
import com.quamevan.jornais.feature.theme.SportsTheme
import com.quamevan.jornais.util.SecondaryColorMapperUtil

/**
 * Sports look of a reader who has chosen no team: no team look, no rival, and the section's
 * secondary colour where a card asks for one.
 */
object DefaultSportsThemeHelper : SportsThemeHelper {

    // The neutral colour of the sports cards when a section names no secondary colour.
    private val DEFAULT_COLOR = Color.parseColor("#7E7869")

    override fun getTheme(context: Context): SportsTheme? = null

    override fun isRivalAreaTitle(text: String): Boolean = false

    override fun getColorBySecondaryColor(secondaryColor: String): Int =
        SecondaryColorMapperUtil.mapSecondaryColor(secondaryColor) ?: DEFAULT_COLOR

    override fun isUserSelectedTeam(): Boolean = false
}
