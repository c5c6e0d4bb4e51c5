package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.domain.entity.GameAreaHeader

import io.reactivex.Observable

interface GameAreaRemoteSource {

    /**
     * id is the match's id as the live-game url gives it, e.g. "gremio-x-inter-4501".
     */
    fun fetchMatchData(id: String): Observable<GameAreaHeader>
}
