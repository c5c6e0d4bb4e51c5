package com.quamevan.jornais.feature.livegame.stats.model

import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.google.gson.internal.LinkedTreeMap

/**
 * The two team crests shown before the game.
 */
data class StatsTeamsUiModel(
    val homeLogoUrl: String,
    val homeName: String,
    val awayLogoUrl: String,
    val awayName: String
)

/**
 * Ball possession by field quadrant for the selected team: the share per quadrant and the
 * indexes of the quadrants with the highest share.
 */
data class StatsAfterGamePossessionUI(
    val homeLogoUrl: String,
    val homeName: String,
    val awayLogoUrl: String,
    val awayName: String,
    val isHomeSelected: Boolean,
    val homeSectionDataList: List<Int>,
    val awaySectionDataList: List<Int>,
    val homeHighestIndexList: List<Int>,
    val awayHighestIndexList: List<Int>
)

/**
 * Possession bar. Colours are colour ints; homePercent is 0 to 100.
 */
data class StatsAfterGamePossessionPercentUI(
    val homePercentText: String,
    val awayPercentText: String,
    val homeColor: Int,
    val awayColor: Int,
    val homePercent: Int
)

data class StatsAfterGameStatisticsUI(val statisticsList: List<GameStatisticsUiModel>)

data class GameStatisticsUiModel(
    val title: String,
    val homePercentSuccess: Int,
    val awayPercentSuccess: Int,
    val homeSucceeds: String,
    val homeError: String,
    val awaySucceeds: String,
    val awayError: String
)

data class StatsGameSummaryUI(
    val summaryList: List<GameSummaryUiModel>,
    val homeColor: Int,
    val awayColor: Int
)

data class GameSummaryUiModel(
    val title: String,
    val homeValue: String,
    val awayValue: String
)

data class StatsMatchesUiModel(
    val matches: List<MatchGameUiModel>,
    val color: Int
)

data class StatsGameAdsUiModel(
    var reRender: Boolean = false,
    val segmentsNavegg: LinkedTreeMap<String, String>?
)
