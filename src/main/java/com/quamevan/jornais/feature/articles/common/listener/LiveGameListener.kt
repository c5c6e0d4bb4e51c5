package com.quamevan.jornais.feature.articles.common.listener

/**
 * The game cards' clicks: the schedule link of a call-to-action card, a live game with its teams,
 * and a finished or scheduled game.
 */
interface LiveGameListener {
    fun onClickSchedule(link: String)
    fun onClickLiveGame(link: String, home: String, away: String)
    fun onClickGame(link: String, live: Boolean)
}
