package com.quamevan.jornais.domain.entity

/**
 * The lineups of a match as a live source keeps them; a team the source has not filled yet has
 * no players.
 */
data class LineupTeamsData(
    val homeTeam: LineupTeamData,
    val awayTeam: LineupTeamData
)

data class LineupTeamData(
    val name: String,
    val players: List<LineupPlayerData>
)

/**
 * goals scored and card received in the match (null for none); substitution tells a player who
 * came on or was taken off.
 */
data class LineupPlayerData(
    val id: Int,
    val name: String,
    val position: String,
    val status: StatusType,
    val substitution: SubstitutionType?,
    val goals: Int,
    val card: String?
)

enum class SubstitutionType { IN, OUT }
