package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.domain.entity.StatisticsDetail

import io.reactivex.Observable

interface StatisticsRemoteSource {

    /**
     * team is the team's slug, e.g. "gremio": its header, its championships and its players.
     */
    fun fetchTeamStatistics(team: String): Observable<List<StatisticsDetail>>

    /**
     * id is a championship of the team, as fetchTeamStatistics lists it.
     */
    fun fetchSeasonTeamStatistics(id: String): Observable<List<StatisticsDetail>>

    /**
     * player is the player's id, as the team's player list gives it.
     */
    fun fetchPlayerStatistics(player: String): Observable<List<StatisticsDetail>>

    fun fetchSeasonPlayerStatistics(id: String): Observable<List<StatisticsDetail>>
}
