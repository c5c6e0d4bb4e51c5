package com.quamevan.jornais.feature.statistics.model

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.StatisticData
import com.quamevan.jornais.domain.entity.StatisticDetailContent
import com.quamevan.jornais.domain.entity.StatisticDetailSeasonGroup
import com.quamevan.jornais.domain.entity.StatisticSeasonGroup
import com.quamevan.jornais.domain.entity.StatisticsDetail
import com.quamevan.jornais.domain.entity.StatisticsDetailGeneralList
import com.quamevan.jornais.domain.entity.StatisticsDetailPercent
import com.quamevan.jornais.domain.entity.StatisticsDetailPercentList
import com.quamevan.jornais.domain.entity.StatisticsDetailPlayers
import com.quamevan.jornais.domain.entity.StatisticsHeader
import com.quamevan.jornais.domain.entity.TeamSelectedType

/**
 * The rows of the statistics screen from the blocks the content server gives for a team or a
 * player (StatsDetailMapper). Tricolor pages take the Grêmio colours, any other the Inter ones, as
 * the cover's statistics card does.
 */
object StatisticsDetailUiModelMapper {

    fun getColor(teamSelectedType: TeamSelectedType): Int =
        if (TeamSelectedType.yourTeamIsTricolor(teamSelectedType)) R.color.new_gzh_gremio_color else R.color.new_gzh_inter_color

    fun getBackground(teamSelectedType: TeamSelectedType): Int =
        if (TeamSelectedType.yourTeamIsTricolor(teamSelectedType)) R.drawable.bg_championship_blue else R.drawable.bg_championship_red

    /**
     * A team's header shows its foundation, stadium and coach (in the slots StatsDetailMapper puts
     * them), a player's its height, weight and birth date.
     */
    fun mapHeader(details: List<StatisticsDetail>, teamSelectedType: TeamSelectedType, isTeam: Boolean): StatisticsHeaderUiModel? =
        details.filterIsInstance<StatisticsHeader>().firstOrNull()?.let {
            StatisticsHeaderUiModel(
                background = getBackground(teamSelectedType),
                name = it.playerName,
                leftInfo = it.height,
                centerInfo = it.weight,
                rightInfo = it.dateOfBirth,
                leftLabelRes = if (isTeam) R.string.statistics_since else R.string.statistics_height,
                centerLabelRes = if (isTeam) R.string.statistics_stadium else R.string.statistics_weight,
                rightLabelRes = if (isTeam) R.string.statistics_coach else R.string.statistics_birth
            )
        }

    /**
     * The championship chips, none loaded yet; the first is the one shown.
     */
    fun mapChampionships(details: List<StatisticsDetail>, teamSelectedType: TeamSelectedType): List<StatisticsChampionshipUiModel> =
        details.filterIsInstance<StatisticDetailContent>().flatMap { it.championships }.mapIndexed { index, championship ->
            StatisticsChampionshipUiModel(
                id = championship.id,
                name = championship.championshipName,
                backgroundResource = getBackground(teamSelectedType),
                checked = index == 0,
                group = null
            )
        }

    fun mapPlayers(details: List<StatisticsDetail>): StatisticsDetailPlayersUiModel? =
        details.filterIsInstance<StatisticsDetailPlayers>().flatMap { it.players }
            .takeIf { it.isNotEmpty() }
            ?.let { players ->
                StatisticsDetailPlayersUiModel(players.map {
                    StatisticPlayerItemUiModel(it.name, it.imageUrl, R.drawable.img_default_user, it.id)
                })
            }

    /**
     * The highlighted figures of a championship, shown inside its card; null when it has none.
     */
    fun mapSeasonGroup(details: List<StatisticsDetail>, teamSelectedType: TeamSelectedType, secondaryColor: String?): StatisticSeasonGroupUiModel? =
        details.filterIsInstance<StatisticDetailSeasonGroup>().firstOrNull()?.seasonGroup?.let { group: StatisticSeasonGroup ->
            StatisticSeasonGroupUiModel(
                highlight = mapData(group.highlight, teamSelectedType, secondaryColor),
                data = group.statisticsData.map { mapData(it, teamSelectedType, secondaryColor) }
            )
        }

    /**
     * The rows under a championship's card: its general figures, then its success/error bars. A
     * championship without any block gives the empty row.
     */
    fun mapSeasonRows(details: List<StatisticsDetail>, teamSelectedType: TeamSelectedType, secondaryColor: String?): List<Any> {
        if (details.isEmpty()) return listOf(StatisticsDetailEmptyUiModel(R.string.statistics_empty))
        return details.flatMap { detail ->
            when (detail) {
                is StatisticsDetailGeneralList -> detail.items.map { mapData(it, teamSelectedType, secondaryColor) }
                is StatisticsDetailPercentList -> detail.items.map { mapPercent(it, teamSelectedType) }
                else -> emptyList()
            }
        }
    }

    private fun mapData(data: StatisticData?, teamSelectedType: TeamSelectedType, secondaryColor: String?) =
        StatisticDataUiModel(data?.description ?: "", data?.value ?: "", getColor(teamSelectedType), secondaryColor, true)

    /**
     * percent is the successes' share of all attempts, 0 when there were none.
     */
    private fun mapPercent(percent: StatisticsDetailPercent, teamSelectedType: TeamSelectedType): StatisticsDetailPercentUiModel {
        val total = percent.success + percent.errors
        return StatisticsDetailPercentUiModel(
            title = percent.name,
            errorLabel = percent.errorsLabel,
            successLabel = percent.successLabel,
            successValue = percent.success.toString(),
            errorValue = percent.errors.toString(),
            successColor = getColor(teamSelectedType),
            errorColor = R.color.new_gzh_article_default_support_line_color,
            percent = if (total > 0) percent.success * 100 / total else 0
        )
    }
}
