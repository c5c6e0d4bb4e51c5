package com.quamevan.jornais.feature.statistics.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The team statistics card. isStatisticsDetail is set on the statistics screen and clear on a
 * cover; color is the colour resource of the selected championship.
 */
data class StatisticsUiModel(
    val isStatisticsDetail: Boolean,
    val championships: List<StatisticsChampionshipUiModel>,
    val secondaryColor: String?,
    @ColorRes val color: Int
)

/**
 * A championship chip; checked marks the one whose statistics are shown.
 */
data class StatisticsChampionshipUiModel(
    val id: String,
    val name: String,
    @DrawableRes val backgroundResource: Int,
    var checked: Boolean,
    val group: StatisticSeasonGroupUiModel?
)

data class StatisticSeasonGroupUiModel(
    val highlight: StatisticDataUiModel,
    val data: List<StatisticDataUiModel>
)

/**
 * color is a colour resource; isStatisticsDetail as on the card that holds it.
 */
data class StatisticDataUiModel(
    val description: String,
    val value: String,
    @ColorRes val color: Int,
    val secondaryColor: String?,
    val isStatisticsDetail: Boolean
)

data class StatisticsDetailContentUiModel(val statisticGroups: StatisticsUiModel)

/**
 * Header of a player's statistics: name and three figures with their labels.
 */
data class StatisticsHeaderUiModel(
    @DrawableRes val background: Int,
    val name: String,
    val leftInfo: String,
    val centerInfo: String,
    val rightInfo: String,
    @StringRes val leftLabelRes: Int,
    @StringRes val centerLabelRes: Int,
    @StringRes val rightLabelRes: Int
)

/**
 * A success against error bar; percent is the success share, 0 to 100.
 */
data class StatisticsDetailPercentUiModel(
    val title: String,
    val errorLabel: String,
    val successLabel: String,
    val successValue: String,
    val errorValue: String,
    @ColorRes val successColor: Int,
    @ColorRes val errorColor: Int,
    val percent: Int
)

data class StatisticsDetailEmptyUiModel(@StringRes val labelResource: Int)

/**
 * id is the player's id on the content server, whose statistics a tap opens.
 */
data class StatisticPlayerItemUiModel(
    val name: String,
    val image: String?,
    @DrawableRes val defaultImage: Int,
    val id: String
)

/**
 * The players of a team's statistics, listed by StatisticsDetailPlayerDataAdapter.
 */
data class StatisticsDetailPlayersUiModel(val players: List<StatisticPlayerItemUiModel>)

object StatisticDetailErrorUiModel

object StatisticDetailLoadUiModel
