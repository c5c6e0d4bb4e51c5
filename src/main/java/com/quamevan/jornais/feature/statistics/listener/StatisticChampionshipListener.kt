package com.quamevan.jornais.feature.statistics.listener

import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel

/**
 * A championship chip of a statistics card was tapped; model is already the checked one.
 */
interface StatisticChampionshipListener {
    fun onClickChampionship(model: StatisticsChampionshipUiModel)
}
