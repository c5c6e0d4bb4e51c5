package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.data.remote.GameStats
import com.quamevan.jornais.data.remote.MatchSummary
import com.quamevan.jornais.domain.entity.GameAreaHeader

import io.reactivex.Observable

interface GameAreaRemoteSource {

    /**
     * id is the match's id as the live-game url gives it, e.g. "gremio-x-inter-4501".
     */
    fun fetchMatchData(id: String): Observable<GameAreaHeader>

    /**
     * The summary of a match (temporeal id) as source writes it for the match's status; null
     * when there is none.
     */
    fun fetchMatchSummary(source: String, temporealId: String, status: String): Observable<MatchSummary.Data>

    /**
     * The statistics of a match (temporeal id): possession, team statistics and past games.
     */
    fun fetchGameStats(temporealId: String): Observable<GameStats.Data>
}
