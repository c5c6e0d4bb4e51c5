/*
 * Builds the stats tab's rows from a game stats response, choosing them by match status. In
 * progress or finished gives the possession, statistics and summary sections; any other status
 * gives the crests and the championship summary. Each section kind is found through its typed
 * accessor and only the first of each kind is used, except the games history, which is joined from
 * every history section. Missing numbers become 0 and missing labels empty strings. The ad row is
 * added on every path, and the past games row only when there are any.
 */
package com.quamevan.jornais.feature.livegame.stats.model

import com.google.gson.internal.LinkedTreeMap
import com.quamevan.jornais.data.remote.GameStats
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.feature.common.model.MatchesUiModelMapper

/**
 * The rows of the stats tab. Before the kick-off: the crests, the teams' campaign and their past
 * games. Once it started: possession (share and field zones of the selected team), the teams'
 * statistics and summary, then the past games. The ad comes before the past games.
 */
object StatsTabMapper {

    fun map(
        data: GameStats.Data,
        status: GameState,
        isHomeSelected: Boolean,
        homeColor: Int,
        awayColor: Int,
        secondaryColor: String?,
        segmentsNavegg: LinkedTreeMap<String, String>?
    ): List<Any> {
        // Without stats the tab gets the ad alone, with no crests or history.
        val stats = data.gameStats ?: return listOf(StatsGameAdsUiModel(segmentsNavegg = segmentsNavegg))
        val sections = stats.sections.orEmpty().filterNotNull()
        val homeName = stats.home_team?.name.orEmpty()
        val homeLogo = stats.home_team?.logo_url.orEmpty()
        val awayName = stats.away_team?.name.orEmpty()
        val awayLogo = stats.away_team?.logo_url.orEmpty()

        val items = mutableListOf<Any>()
        // SCHEDULED and every other status take the else branch.
        if (status == GameState.IN_PROGRESS || status == GameState.FINISHED) {
            sections.mapNotNull { it.asSectionPossession }.firstOrNull()?.let { possession ->
                val homePercent = possession.home_team?.percentage ?: 0
                val awayPercent = possession.away_team?.percentage ?: 0
                items += StatsAfterGamePossessionPercentUI("$homePercent%", "$awayPercent%", homeColor, awayColor, homePercent)
                // Zones come as rows of values, flattened row after row with null as 0. For
                // example, [[1,2],[null,4]] gives [1,2,0,4], whose positions the quadrant adapter
                // binds one cell each.
                val homeZones = possession.home_team?.data.orEmpty().flatMap { it.orEmpty() }.map { it ?: 0 }
                val awayZones = possession.away_team?.data.orEmpty().flatMap { it.orEmpty() }.map { it ?: 0 }
                // Both teams' zones and highest indexes are mapped at once, so the row can show
                // either team from isHomeSelected alone.
                items += StatsAfterGamePossessionUI(
                    homeLogoUrl = homeLogo, homeName = homeName, awayLogoUrl = awayLogo, awayName = awayName,
                    isHomeSelected = isHomeSelected,
                    homeSectionDataList = homeZones,
                    awaySectionDataList = awayZones,
                    homeHighestIndexList = highestIndexes(homeZones),
                    awayHighestIndexList = highestIndexes(awayZones)
                )
            }
            sections.mapNotNull { it.asLiveGameStatistics }.firstOrNull()?.let { statistics ->
                items += StatsAfterGameStatisticsUI(statistics.data.orEmpty().filterNotNull().map {
                    // A missing count is 0. For example, 30 succeeds and 10 errors show 75
                    // percent, since 30 * 100 / 40 = 75.
                    val homeSucceeds = it.home_team?.succeeds ?: 0
                    val homeErrors = it.home_team?.errors ?: 0
                    val awaySucceeds = it.away_team?.succeeds ?: 0
                    val awayErrors = it.away_team?.errors ?: 0
                    GameStatisticsUiModel(
                        title = it.label.orEmpty(),
                        homePercentSuccess = percent(homeSucceeds, homeSucceeds + homeErrors),
                        awayPercentSuccess = percent(awaySucceeds, awaySucceeds + awayErrors),
                        homeSucceeds = homeSucceeds.toString(),
                        homeError = homeErrors.toString(),
                        awaySucceeds = awaySucceeds.toString(),
                        awayError = awayErrors.toString()
                    )
                })
            }
            sections.mapNotNull { it.asLiveGameSummary }.firstOrNull()?.let { summary ->
                items += StatsGameSummaryUI(summary.data.orEmpty().filterNotNull().map {
                    GameSummaryUiModel(it.label.orEmpty(), it.home_team_value.orEmpty(), it.away_team_value.orEmpty())
                }, homeColor, awayColor)
            }
        } else {
            items += StatsTeamsUiModel(homeLogo, homeName, awayLogo, awayName)
            // Before the kick-off only the championship summary is shown, in the same row type the
            // live summary uses.
            sections.mapNotNull { it.asChampionshipSummary }.firstOrNull()?.let { summary ->
                items += StatsGameSummaryUI(summary.data.orEmpty().filterNotNull().map {
                    GameSummaryUiModel(it.label.orEmpty(), it.home_team_value.orEmpty(), it.away_team_value.orEmpty())
                }, homeColor, awayColor)
            }
        }
        // In both branches the ad comes before the history.
        items += StatsGameAdsUiModel(segmentsNavegg = segmentsNavegg)
        // Games from every history section are joined in section order, not just the first
        // section.
        val history = sections.mapNotNull { it.asGamesHistory }.flatMap { it.data.orEmpty().filterNotNull() }
        if (history.isNotEmpty()) {
            // Past games go through MatchGame and then the shared matches mapper; the home colour
            // becomes the row's colour.
            items += StatsMatchesUiModel(MatchesUiModelMapper.mapToMatchesUiModel(history.map(::mapMatch), secondaryColor), homeColor)
        }
        return items
    }

    /**
     * Whole percent of part in total; 0 when total is 0.
     */
    private fun percent(part: Int, total: Int): Int = if (total == 0) 0 else part * 100 / total

    /**
     * The positions of the largest value (all of them on a tie); none for an empty list.
     */
    private fun highestIndexes(values: List<Int>): List<Int> {
        // For example, [5, 9, 9] gives a highest of 9 and the indexes [1, 2].
        val highest = values.maxOrNull() ?: return emptyList()
        return values.indices.filter { values[it] == highest }
    }

    /**
     * Null flags and scores become false and 0, the hour counts as defined only when the formatted
     * time is not blank, and the status text goes through GameState.map.
     */
    private fun mapMatch(match: GameStats.Data4): MatchGame =
        MatchGame(
            id = match.id,
            location = match.location,
            championshipName = match.championship_name,
            phase = match.phase,
            status = GameState.map(match.status),
            link = match.links?.canonical,
            description = match.description,
            isDisplayMatch = match.display_match ?: false,
            isDisplayPenalties = match.display_penalties ?: false,
            isDateDefined = match.date?.is_date_defined ?: false,
            isHourDefined = !match.date?.formatted_match_time.isNullOrBlank(),
            formattedDate = match.date?.full_date,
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
