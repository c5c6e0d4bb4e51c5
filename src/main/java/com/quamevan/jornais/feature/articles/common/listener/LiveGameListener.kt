package com.quamevan.jornais.feature.articles.common.listener

/**
 * The cards of a games carousel: a match in progress, a finished or scheduled match, and the
 * card that opens the team's schedule.
 */
interface LiveGameListener {
    fun onClickSchedule(link: String)
    fun onClickLiveGame(link: String, homeTeam: String, awayTeam: String)
    fun onClickGame(link: String, live: Boolean)
}
