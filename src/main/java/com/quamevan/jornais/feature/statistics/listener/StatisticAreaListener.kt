package com.quamevan.jornais.feature.statistics.listener

/**
 * The "more data" link of a cover's statistics card was tapped.
 */
interface StatisticAreaListener {
    fun onClickArea()
}
