package com.quamevan.jornais.feature.statistics.listener

import com.quamevan.jornais.feature.statistics.model.StatisticPlayerItemUiModel

/**
 * A player of a team's statistics was tapped.
 */
interface StatisticPlayerListener {
    fun onClickPlayer(player: StatisticPlayerItemUiModel)
}
