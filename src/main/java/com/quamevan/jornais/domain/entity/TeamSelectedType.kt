package com.quamevan.jornais.domain.entity

/**
 * The user's favourite team. title is the slug the toolbar titles and tracker labels compare
 * with; both kinds of "no team" are titled "esportes".
 */
enum class TeamSelectedType(val title: String) {
    TRICOLOR("tricolor"),
    COLORADO("colorado"),
    NEITHER("esportes"),
    NOT_SELECTED("esportes");

    companion object {
        fun yourTeamIsTricolor(teamSelectedType: TeamSelectedType): Boolean =
            teamSelectedType == TRICOLOR
    }
}
