package com.quamevan.jornais.domain.entity

data class ManOfTheMatchResultData(
    val userVote: String,
    val userTeamVote: String,
    val winners: List<ManOfTheMatchWinnerData>
)

data class ManOfTheMatchWinnerData(
    val player: String,
    val team: String,
    val votes: Int
)

/**
 * user_uid is a var: the lineup screen fills in the logged user before the vote is sent.
 */
data class ManOfTheMatchVoteData(
    val temporeal_id: String,
    val device_id: String,
    val player_id: String,
    val player_team_name: String,
    val player_name: String,
    val ts: String,
    var user_uid: String,
    val source: String
)
