package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.TeamSelectedType

interface GetTeamSelectedUseCase {
    fun execute(): TeamSelected

    /**
     * rivalNotice is whether the user also wants news of the rival team.
     */
    data class TeamSelected(val teamSelectedType: TeamSelectedType, val rivalNotice: Boolean)
}
