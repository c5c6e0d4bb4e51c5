package com.quamevan.jornais.feature.teamschedule.delegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quamevan.jornais.util.extensions.loadGlideImage

/**
 * What the match rows of a team schedule bind alike.
 */
object TeamScheduleMatchDelegateUtil {

    /**
     * The championship, both teams' names and logos (each logo described by its team's name), and
     * the line under the row.
     */
    fun commonBindTeamMatch(
        championshipName: String,
        championshipView: TextView,
        homeTeamName: String,
        homeNameView: TextView,
        homeLogoUrl: String,
        homeLogoView: ImageView,
        awayNameView: TextView,
        awayTeamName: String,
        awayLogoView: ImageView,
        awayLogoUrl: String,
        context: Context,
        viewDivider: View,
        showDivider: Boolean
    ) {
        championshipView.text = championshipName
        homeNameView.text = homeTeamName
        awayNameView.text = awayTeamName
        homeLogoView.loadGlideImage(context, homeLogoUrl, homeTeamName)
        awayLogoView.loadGlideImage(context, awayLogoUrl, awayTeamName)
        viewDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    /**
     * Shows each team's penalty score beside its score when the match went to penalties.
     */
    fun hasPenaltiesInMatch(
        hasPenalties: Boolean,
        penaltyViewHomeTeam: TextView,
        penaltyViewAwayTeam: TextView,
        penaltyTextHomeTeam: String?,
        penaltyTextAwayTeam: String?
    ) {
        val visibility = if (hasPenalties) View.VISIBLE else View.GONE
        penaltyViewHomeTeam.visibility = visibility
        penaltyViewAwayTeam.visibility = visibility
        penaltyViewHomeTeam.text = penaltyTextHomeTeam?.let { "($it)" }
        penaltyViewAwayTeam.text = penaltyTextAwayTeam?.let { "($it)" }
    }
}
