/*
 * Models statistics in two ways. StatisticContent is a cover row of championships, each with an
 * optional season group of figures. The sealed StatisticsDetail subtypes are the blocks of a
 * detail screen, and they reuse the same championship and season-group types.
 */
package com.quamevan.jornais.domain.entity

data class StatisticContent(
    val statisticGroups: List<StatisticsChampionship>
) : CoverItem()

/**
 * statisticsGroup may be null, leaving a championship with no figures to show.
 */
data class StatisticsChampionship(
    val id: String,
    val championshipName: String,
    val statisticsGroup: StatisticSeasonGroup?
)

/**
 * highlight is the featured statistic, if any; statisticsData holds the others.
 */
data class StatisticSeasonGroup(
    val highlight: StatisticData?,
    val statisticsData: List<StatisticData>
)

/**
 * value is text, so a figure is shown as given and never computed here.
 */
data class StatisticData(
    val description: String,
    val value: String
)

/**
 * One block of a team or player statistics screen.
 */
sealed class StatisticsDetail

data class StatisticsHeader(
    val playerName: String,
    val height: String,
    val weight: String,
    val dateOfBirth: String
) : StatisticsDetail()

data class StatisticDetailSeasonGroup(val seasonGroup: StatisticSeasonGroup) : StatisticsDetail()

data class StatisticDetailContent(val championships: List<StatisticsChampionship>) : StatisticsDetail()

data class StatisticsDetailGeneralList(val items: List<StatisticData>) : StatisticsDetail()

data class StatisticsDetailPercentList(val items: List<StatisticsDetailPercent>) : StatisticsDetail()

/**
 * success and errors are plain counts, each with its own label. For 3 successes and 1 error, the
 * share of success is 3 / (3 + 1) = 75%.
 */
data class StatisticsDetailPercent(
    val name: String,
    val success: Int,
    val errors: Int,
    val successLabel: String,
    val errorsLabel: String
)

data class StatisticsDetailPlayers(val players: List<StatisticPlayerItem>) : StatisticsDetail()

data class StatisticPlayerItem(
    val id: String,
    val name: String,
    val imageUrl: String
)
