package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.domain.entity.TeamScheduleData

import io.reactivex.Observable

interface TeamScheduleRemoteSource {

    /**
     * team is the team's slug, e.g. "gremio".
     */
    fun fetchTeamScheduleData(team: String): Observable<TeamScheduleData>
}
