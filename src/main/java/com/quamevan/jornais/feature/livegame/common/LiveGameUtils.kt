package com.quamevan.jornais.feature.livegame.common

import com.quamevan.jornais.domain.entity.TeamSelectedType

import java.text.Normalizer

/**
 * Where the reader's team stands in a match, from the team names the match gives ("Grêmio",
 * "Inter").
 */
object LiveGameUtils {

    /**
     * True when the reader follows a team and it is the away one.
     */
    fun yourFavoriteTeamIsAway(teamSelectedType: TeamSelectedType, awayTeamName: String): Boolean =
        isFavoriteTeam(teamSelectedType, awayTeamName)

    fun isYourFavoriteTeam(teamSelectedType: TeamSelectedType, teamName: String): Boolean =
        isFavoriteTeam(teamSelectedType, teamName)

    fun yourFavoriteTeamPlaying(teamSelectedType: TeamSelectedType, homeTeamName: String, awayTeamName: String): Boolean =
        isFavoriteTeam(teamSelectedType, homeTeamName) || isFavoriteTeam(teamSelectedType, awayTeamName)

    private fun isFavoriteTeam(teamSelectedType: TeamSelectedType, teamName: String): Boolean {
        val slug = when (teamSelectedType) {
            TeamSelectedType.TRICOLOR -> "gremio"
            TeamSelectedType.COLORADO -> "inter"
            else -> return false
        }
        return fold(teamName).split(" ").firstOrNull() == slug
    }

    private fun fold(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\p{M}".toRegex(), "").lowercase().trim()
}
