package com.quamevan.jornais.feature.livegame.lineup.model

import com.google.gson.internal.LinkedTreeMap
import com.quamevan.jornais.R
import com.quamevan.jornais.data.util.Version
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LineupPlayerData
import com.quamevan.jornais.domain.entity.LineupTeamsData
import com.quamevan.jornais.domain.entity.ManOfTheMatchResultData
import com.quamevan.jornais.domain.entity.StatusType
import com.quamevan.jornais.domain.entity.SubstitutionType
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.livegame.common.LiveGameUtils

/**
 * The rows of the lineup tab: the team switch, the man-of-the-match card, the players of both
 * teams and the ad.
 */
object LineupTabMapper {

    /**
     * The sponsor's logo on the man-of-the-match cards; the cards show their own logo while no
     * sponsor is set.
     */
    var manOfTheMatchAdsUrl: String? = null

    /**
     * A lineup without players gives the ad alone. The man-of-the-match card is offered to readers
     * whose team plays, once the match has started: the result (winners and the reader's vote)
     * when the reader's vote is known, else the vote card with selectedPlayerName as the vote
     * sent. userUid is the reader who votes (empty when nobody is logged in).
     */
    fun mapToUiModel(
        data: LineupTeamsData,
        teamSelectedType: TeamSelectedType,
        homeTeamName: String,
        awayTeamName: String,
        gameState: GameState,
        selectedPlayerName: String?,
        manOfTheMatchResult: ManOfTheMatchResultData?,
        userUid: String,
        isAwaySelected: Boolean,
        segmentsNavegg: LinkedTreeMap<String, String>?
    ): List<LineupUiModel> {
        val advertising = LineupAdvertisingUiModel(segmentsNavegg = segmentsNavegg)
        if (data.homeTeam.players.isEmpty() && data.awayTeam.players.isEmpty()) return listOf(advertising)

        val items = mutableListOf<LineupUiModel>()
        items += if (Version.isVersionKitKat()) {
            LineupHeaderKitKatUiModel(homeTeamName, awayTeamName, isAwaySelected)
        } else {
            LineupHeaderUiModel(homeTeamName, awayTeamName, isAwaySelected)
        }

        val canVote = LiveGameUtils.yourFavoriteTeamPlaying(teamSelectedType, homeTeamName, awayTeamName) &&
            (gameState == GameState.IN_PROGRESS || gameState == GameState.FINISHED)
        if (canVote) {
            val myVote = manOfTheMatchResult?.userVote.orEmpty()
            items += if (manOfTheMatchResult != null && myVote.isNotBlank()) {
                LineupAdsManOfTheMatchResultUiModel(
                    backgroundImage = backgroundOf(teamSelectedType),
                    winners = mapWinners(manOfTheMatchResult),
                    myVotePlayer = myVote
                )
            } else {
                LineupAdsManOfTheMatchUiModel(
                    backgroundImage = backgroundOf(teamSelectedType),
                    manOfTheMatchVoteState = ManOfTheMatchVoteState.DISABLE,
                    playerName = selectedPlayerName,
                    buttonTextColor = buttonTextColorOf(teamSelectedType)
                )
            }
        }

        items += LineupTeamsUiModel(
            isSelectedTeamAway = isAwaySelected,
            homePlayersList = mapPlayers(data.homeTeam.players, homeTeamName),
            awayPlayersList = mapPlayers(data.awayTeam.players, awayTeamName),
            manOfTheMatchVoteState = ManOfTheMatchVoteState.DISABLE
        )
        items += advertising
        return items
    }

    /**
     * Starters first, then the substitutes and the coach; a line parts each row from the next one
     * of its group, so the last row of a group has none.
     */
    private fun mapPlayers(players: List<LineupPlayerData>, teamName: String): List<LineupPlayerItemUiModel> {
        val groups = listOf(StatusType.STARTER, StatusType.SUBSTITUTE, StatusType.COACH)
            .map { status -> players.filter { it.status == status } }
            .filter { it.isNotEmpty() }
        return groups.flatMap { group ->
            group.mapIndexed { index, player ->
                LineupPlayerItemUiModel(
                    name = player.name,
                    position = player.position,
                    isShowDivider = index < group.lastIndex,
                    resIcon = when (player.substitution) {
                        SubstitutionType.IN -> R.drawable.ic_substitution_in
                        SubstitutionType.OUT -> R.drawable.ic_substitution_out
                        null -> null
                    },
                    status = player.status,
                    goals = player.goals,
                    card = player.card,
                    playerId = player.id,
                    teamName = teamName
                )
            }
        }
    }

    /**
     * The most voted players, e.g. "Diego Costa (Grêmio) - 2 votos"; null before any vote.
     */
    private fun mapWinners(result: ManOfTheMatchResultData): String? =
        result.winners.takeIf { it.isNotEmpty() }?.let { winners ->
            val votes = winners.first().votes
            winners.joinToString(", ") { "${it.player} (${it.team})" } + " - $votes " + if (votes == 1) "voto" else "votos"
        }

    private fun backgroundOf(teamSelectedType: TeamSelectedType): Int =
        when (teamSelectedType) {
            TeamSelectedType.TRICOLOR -> R.drawable.bg_man_of_the_match_tricolor
            TeamSelectedType.COLORADO -> R.drawable.bg_man_of_the_match_colorado
            else -> R.drawable.bg_man_of_the_match_neutral
        }

    private fun buttonTextColorOf(teamSelectedType: TeamSelectedType): Int =
        when (teamSelectedType) {
            TeamSelectedType.TRICOLOR -> R.color.new_gzh_gremio_color
            TeamSelectedType.COLORADO -> R.color.new_gzh_inter_color
            else -> R.color.new_gzh_default_color
        }
}
