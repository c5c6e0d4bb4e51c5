package com.quamevan.jornais.feature.livegame.lineup.listener

interface LineupHeaderListener {
    /**
     * isAway tells which team's players to show; teamName is that team's name.
     */
    fun onChangeTeam(isAway: Boolean, teamName: String)
}
