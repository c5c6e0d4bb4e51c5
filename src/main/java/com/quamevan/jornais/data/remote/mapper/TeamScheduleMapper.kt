/*
 * Turns TeamMatches into TeamScheduleData, one MatchGame per non-null match in server order. The
 * context is used only to build each match's formatted date through verifyHourToSet.
 */
package com.quamevan.jornais.data.remote.mapper

import android.content.Context
import com.quamevan.jornais.data.remote.TeamMatches
import com.quamevan.jornais.data.util.verifyHourToSet
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.domain.entity.TeamScheduleData

/**
 * An empty or missing match list gives TeamScheduleData with no matches rather than an error.
 */
object TeamScheduleMapper {

    /**
     * Null matches are dropped. TeamMatches selects no live sources, so temporealSources is empty.
     */
    fun map(data: TeamMatches.Data, context: Context): TeamScheduleData =
        TeamScheduleData(
            matches = data.matches.orEmpty().filterNotNull().map { match(it, context) }
        )

    /**
     * A missing date object sets both defined flags to false, and then formattedDate is built from
     * an empty time. Missing scores and penalty scores become 0, so an unplayed match shows 0 to
     * 0. Team names and logos stay nullable.
     */
    private fun match(match: TeamMatches.Match, context: Context): MatchGame =
        MatchGame(
            id = match.id,
            location = match.location.orEmpty(),
            championshipName = match.championship_name.orEmpty(),
            phase = match.phase.orEmpty(),
            status = GameState.map(match.status),
            link = match.links?.canonical,
            description = match.description,
            isDisplayMatch = match.display_match ?: false,
            isDisplayPenalties = match.display_penalties ?: false,
            isDateDefined = match.date?.is_date_defined ?: false,
            isHourDefined = match.date?.is_hour_defined ?: false,
            formattedDate = verifyHourToSet(
                match.date?.is_hour_defined ?: false,
                match.date?.formatted_match_time.orEmpty(),
                context
            ),
            shortDate = match.date?.short_date,
            timestamp = match.date?.timestamp,
            homeTeamName = match.home_team?.name,
            homeTeamLogoUrl = match.home_team?.logo_url,
            homeTeamScore = match.home_team?.score ?: 0,
            homeTeamPenaltyScore = match.home_team?.penalty_score ?: 0,
            awayTeamName = match.away_team?.name,
            awayTeamLogoUrl = match.away_team?.logo_url,
            awayTeamScore = match.away_team?.score ?: 0,
            awayTeamPenaltyScore = match.away_team?.penalty_score ?: 0,
            temporealSources = emptyList()
        )
}
