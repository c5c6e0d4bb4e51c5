/*
 * Turns nullable remote stats responses for teams, players, seasons and single games into flat
 * lists of domain StatisticsDetail items for display. Each public function fills a list that may
 * hold nulls, appends the results of private extension mappers, and drops the nulls when it
 * returns, so a null input gives an empty list. Team and player responses are appended in a fixed
 * order: header, championships, then roster. Season and game responses instead pick a mapper for
 * each section by its __typename. The private mappers put "", a dash or 0 in place of missing
 * values, so the items they build hold no nulls.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.PlayerGameStats
import com.quamevan.jornais.data.remote.PlayerStats
import com.quamevan.jornais.data.remote.SeasonPlayerStats
import com.quamevan.jornais.data.remote.SeasonTeamStats
import com.quamevan.jornais.data.remote.TeamStats
import com.quamevan.jornais.data.remote.fragment.GeneralStatsFragment
import com.quamevan.jornais.data.remote.fragment.SeasonStatsFragment
import com.quamevan.jornais.data.remote.fragment.SeasonStatsSectionFragment
import com.quamevan.jornais.data.remote.fragment.SucceedsErrorsStatsFragment
import com.quamevan.jornais.data.remote.fragment.TeamPlayersFragment
import com.quamevan.jornais.domain.entity.StatisticData
import com.quamevan.jornais.domain.entity.StatisticDetailContent
import com.quamevan.jornais.domain.entity.StatisticDetailSeasonGroup
import com.quamevan.jornais.domain.entity.StatisticPlayerItem
import com.quamevan.jornais.domain.entity.StatisticSeasonGroup
import com.quamevan.jornais.domain.entity.StatisticsChampionship
import com.quamevan.jornais.domain.entity.StatisticsDetail
import com.quamevan.jornais.domain.entity.StatisticsDetailGeneralList
import com.quamevan.jornais.domain.entity.StatisticsDetailPercent
import com.quamevan.jornais.domain.entity.StatisticsDetailPercentList
import com.quamevan.jornais.domain.entity.StatisticsDetailPlayers
import com.quamevan.jornais.domain.entity.StatisticsHeader

object StatsDetailMapper {

    /**
     * mapSeasonStats and mapTeamPlayers never return null, so a non-null entry always yields at
     * least the championship and roster items, even when their inner lists are empty. The header
     * is dropped only when team_info is null.
     */
    fun mapTeamStatistics(stats: TeamStats.TeamStatsEntry?): List<StatisticsDetail> {
        val result = mutableListOf<StatisticsDetail?>()

        stats?.let {
            result += it.team_info.mapTeamInfo()
            // Null championships are removed here. If season_stats itself is null, the mapper
            // receives null and produces an empty championship list.
            result += it.fragments.seasonStatsFragment.season_stats?.filterNotNull().mapSeasonStats()
            result += it.fragments.teamPlayersFragment.team_players.mapTeamPlayers()
        }

        return result.filterNotNull()
    }

    /**
     * Sections keep their server order. A section with an unrecognised __typename adds null, which
     * the final filterNotNull removes.
     */
    fun mapSeasonTeamStats(seasonTeamStats: SeasonTeamStats.SeasonTeamStats?): List<StatisticsDetail> {
        val result = mutableListOf<StatisticsDetail?>()

        seasonTeamStats?.let {
            it.sections?.forEach { sectionWrapper ->
                sectionWrapper?.let {
                    result += when (it.__typename) {
                        "SeasonStatsSection" ->
                            it.fragments.seasonStatsSectionFragment.asSeasonStatsSection.mapSeasonStatsSection()
                        "GeneralStats" ->
                            it.fragments.generalStatsFragment.mapGeneralStats()
                        "SucceedsErrorsStats" ->
                            it.fragments.succeedsErrorsStatsFragment.asSucceedsErrorsStats.mapSucceedsErrorsStats()
                        else -> null
                    }
                }
            }
        }

        return result.filterNotNull()
    }

    /**
     * Follows the same order as mapTeamStatistics, but the header comes from player_info.
     */
    fun mapPlayerStatistics(stats: PlayerStats.PlayerStats?): List<StatisticsDetail> {
        val result = mutableListOf<StatisticsDetail?>()

        stats?.let {
            result += it.player_info.mapPlayerInfo()
            result += it.fragments.seasonStatsFragment.season_stats?.filterNotNull().mapSeasonStats()
            result += it.fragments.teamPlayersFragment.team_players.mapTeamPlayers()
        }

        return result.filterNotNull()
    }


    fun mapSeasonPlayerStats(stats: SeasonPlayerStats.SeasonPlayerStats?): List<StatisticsDetail> {
        val result = mutableListOf<StatisticsDetail?>()

        stats?.let {
            it.sections?.forEach { sectionWrapper ->
                sectionWrapper?.let {
                    result += when (it.__typename) {
                        "SeasonStatsSection" ->
                            it.fragments.seasonStatsSectionFragment.asSeasonStatsSection.mapSeasonStatsSection()
                        "GeneralStats" ->
                            it.fragments.generalStatsFragment.mapGeneralStats()
                        "SucceedsErrorsStats" ->
                            it.fragments.succeedsErrorsStatsFragment.asSucceedsErrorsStats.mapSucceedsErrorsStats()
                        else -> null
                    }
                }
            }
        }

        return result.filterNotNull()
    }

    /**
     * This per-game overload handles only two section types. A "SeasonStatsSection" falls to the
     * else branch and is dropped.
     */
    fun mapSeasonPlayerStats(stats: PlayerGameStats.PlayerGameStatsResult?): List<StatisticsDetail> {
        val result = mutableListOf<StatisticsDetail?>()

        stats?.let {
            it.sections?.filterNotNull()?.forEach { sectionWrapper ->
                sectionWrapper?.let {
                    result += when (it.__typename) {
                        "GeneralStats" -> it.fragments.generalStatsFragment.mapGeneralStats()
                        "SucceedsErrorsStats" -> it.fragments.succeedsErrorsStatsFragment.asSucceedsErrorsStats.mapSucceedsErrorsStats()
                        else -> null
                    }
                }
            }
        }

        return result.filterNotNull()
    }

    /**
     * A null or blank height, weight or birth becomes " - ". A missing name becomes "".
     */
    private fun PlayerStats.Player_info?.mapPlayerInfo(): StatisticsDetail? {
        return this?.let {
            StatisticsHeader(
                playerName = it.name ?: "",
                height = it.height.valueOrDash(),
                weight = it.weight.valueOrDash(),
                dateOfBirth = it.birth.valueOrDash()
            )
        }
    }

    private fun SeasonStatsSectionFragment.AsSeasonStatsSection?.mapSeasonStatsSection(): StatisticsDetail? {
        // Only the first featured item becomes the highlight. For data [A (not featured), B
        // (featured), C (featured)], the highlight is B and the list is [A]. C appears in neither,
        // because the filter below removes every featured item.
        val firstItem = this?.data?.firstOrNull { data -> data?.featured == true }
        val firsDataItem = firstItem?.let { data ->
            StatisticData(
                description = data.label ?: "",
                value = data.value ?: ""
            )
        }
        // Null entries pass this filter, since null?.featured is not true. They become
        // StatisticData with empty strings.
        val dataList = this?.data?.filter{ dataItem -> dataItem?.featured != true }?.map { data ->
            StatisticData(
                description = data?.label ?: "",
                value = data?.value ?: ""
            )
        } ?: listOf()

        // A group is returned even when the receiver is null, with a null highlight and an empty
        // list.
        return StatisticDetailSeasonGroup(
            seasonGroup = StatisticSeasonGroup(
                highlight = firsDataItem,
                statisticsData = dataList
            )
        )
    }

    /**
     * The third StatisticsChampionship argument is passed positionally as null.
     */
    private fun List<SeasonStatsFragment.Season_stat>?.mapSeasonStats(): StatisticsDetail? {
        return StatisticDetailContent(
            this?.map { seasonStat ->
                StatisticsChampionship(
                    id = seasonStat.id ?: "",
                    championshipName = seasonStat.championship_name ?: "",
                    null
                )
            } ?: listOf()
        )
    }

    /**
     * A null fragment gives an empty list rather than null. Null entries become items with empty
     * label and value.
     */
    private fun GeneralStatsFragment?.mapGeneralStats(): StatisticsDetail? {
        return StatisticsDetailGeneralList(
            this?.data?.map { dataWrapper ->
                StatisticData(
                    description = dataWrapper?.label ?: "",
                    value = dataWrapper?.value ?: ""
                )
            } ?: listOf()
        )
    }

    /**
     * Counts arrive as strings and are parsed. For example, succeeds "12" gives 12, while "abc" or
     * a missing value gives 0.
     */
    private fun SucceedsErrorsStatsFragment.AsSucceedsErrorsStats?.mapSucceedsErrorsStats(): StatisticsDetail? {
        return StatisticsDetailPercentList(
            this?.data?.map { dataWrapper ->
                StatisticsDetailPercent(
                    name = dataWrapper?.label ?: "",
                    success = dataWrapper?.succeeds?.toIntOrZero() ?: 0,
                    errors = dataWrapper?.errors?.toIntOrZero() ?: 0,
                    successLabel = dataWrapper?.succeeds_label ?: "",
                    errorsLabel = dataWrapper?.errors_label ?: "",
                )
            } ?: listOf()
        )
    }

    /**
     * Null players are not skipped. They become items with an empty id, name and image URL.
     */
    private fun List<TeamPlayersFragment.Team_player?>?.mapTeamPlayers(): StatisticsDetail? {
        return StatisticsDetailPlayers(
            this?.map { teamPlayer ->
                StatisticPlayerItem(
                    id = teamPlayer?.id ?: "",
                    name = teamPlayer?.name ?: "",
                    imageUrl = teamPlayer?.image_src ?: "",
                )
            } ?: listOf()
        )
    }

    /**
     * The team reuses StatisticsHeader, so since, stadium and coach go into the height, weight and
     * dateOfBirth fields. Missing values become "" rather than the dash used for players.
     */
    private fun TeamStats.Team_info?.mapTeamInfo(): StatisticsDetail? {

        return this?.let {
            StatisticsHeader(
                playerName = it.name ?: "",
                height = it.since ?: "",
                weight = it.stadium ?: "",
                dateOfBirth = it.coach ?: ""
            )
        }
    }

    /**
     * Whitespace-only text counts as blank, so "  " also becomes " - ". The !! below runs only
     * after the not-blank check has passed, so the value is non-null there.
     */
    private fun String?.valueOrDash(): String {
        return if (this.isNullOrBlank().not())
            this!!
        else
            " - "
    }

    /**
     * Parsing accepts an optional sign. Text such as "7.5" or "3000000000", which is outside the
     * Int range, throws NumberFormatException, which is caught and turned into 0.
     */
    private fun String?.toIntOrZero(): Int {
        return if (this != null) {
            try {
                Integer.parseInt(this)
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }
    }
}
