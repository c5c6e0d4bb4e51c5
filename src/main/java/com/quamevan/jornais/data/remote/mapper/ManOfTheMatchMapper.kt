/*
 * Converts best-player voting data between GraphQL types and domain types. Results are read with
 * nulls replaced by empty strings, zero votes and empty lists, so a null payload still yields a
 * usable result. A vote confirmation maps to ManOfTheMatchVoteData, or to null when absent.
 * Outgoing votes go the other way: each domain field is wrapped with Input.fromNullable into a
 * VoteBestPlayerInput.
 */
package com.quamevan.jornais.data.remote.mapper

import com.apollographql.apollo.api.Input
import com.quamevan.jornais.data.remote.BestPlayerOfTheMatch
import com.quamevan.jornais.data.remote.SendManOfTheMatchVote
import com.quamevan.jornais.data.remote.type.VoteBestPlayerInput
import com.quamevan.jornais.domain.entity.ManOfTheMatchResultData
import com.quamevan.jornais.domain.entity.ManOfTheMatchVoteData
import com.quamevan.jornais.domain.entity.ManOfTheMatchWinnerData

object ManOfTheMatchMapper {

    /**
     * A null list gives an empty one. A null winner entry is kept as a blank player and team with
     * 0 votes rather than dropped.
     */
    private fun mapWinners(winners: List<BestPlayerOfTheMatch.Winner?>?): List<ManOfTheMatchWinnerData> =
        winners.orEmpty().map { winner ->
            ManOfTheMatchWinnerData(
                player = winner?.player.orEmpty(),
                team = winner?.team.orEmpty(),
                votes = winner?.votes ?: 0,
            )
        }

    /**
     * Never returns null. A missing payload gives empty votes and no winners.
     */
    fun map(payload: BestPlayerOfTheMatch.BestMatchPlayer?): ManOfTheMatchResultData =
        if (payload != null) {
            ManOfTheMatchResultData(
                userVote = payload.user_vote.orEmpty(),
                userTeamVote = payload.user_team_vote.orEmpty(),
                winners = mapWinners(payload.winners),
            )
        } else {
            ManOfTheMatchResultData(
                userVote = "",
                userTeamVote = "",
                winners = emptyList(),
            )
        }

    fun toManOfTheMatchVoteData(payload: SendManOfTheMatchVote.VoteBestMatchPlayer?): ManOfTheMatchVoteData? =
        if (payload != null) {
            // Only the temporeal id, team name and player name come from the payload. The other
            // five arguments are empty strings.
            ManOfTheMatchVoteData(
                payload.temporeal_id.orEmpty(),
                "",
                "",
                payload.player_team_name.orEmpty(),
                payload.player_name.orEmpty(),
                "",
                "",
                "",
            )
        } else {
            null
        }

    /**
     * Input.fromNullable marks a field absent only when it is null. Empty strings are sent as
     * defined values.
     */
    fun toVoteBestPlayerInput(manOfTheMatchVoteData: ManOfTheMatchVoteData): VoteBestPlayerInput =
        VoteBestPlayerInput(
            temporeal_id = Input.fromNullable(manOfTheMatchVoteData.temporeal_id),
            player_team_name = Input.fromNullable(manOfTheMatchVoteData.player_team_name),
            device_id = Input.fromNullable(manOfTheMatchVoteData.device_id),
            player_name = Input.fromNullable(manOfTheMatchVoteData.player_name),
            player_id = Input.fromNullable(manOfTheMatchVoteData.player_id),
            ts = Input.fromNullable(manOfTheMatchVoteData.ts),
            user_uid = Input.fromNullable(manOfTheMatchVoteData.user_uid),
            source = Input.fromNullable(manOfTheMatchVoteData.source),
        )
}
