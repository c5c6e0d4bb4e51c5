/*
 * Both mappers drop null list entries and put defaults in place of missing scalars: 0 for numbers,
 * "" for text and false for flags. Only title, card, substitution, legend and credits stay
 * nullable. Lists keep the server's order; nothing is sorted here, so ordering and period_order
 * are left to the caller.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchLineup
import com.quamevan.jornais.data.remote.FetchNarration
import com.quamevan.jornais.data.remote.model.NarrationAttachmentDataPayload
import com.quamevan.jornais.data.remote.model.NarrationDataPayload
import com.quamevan.jornais.domain.entity.LineupPlayerData
import com.quamevan.jornais.domain.entity.LineupTeamData
import com.quamevan.jornais.domain.entity.LineupTeamsData
import com.quamevan.jornais.domain.entity.StatusType
import com.quamevan.jornais.domain.entity.SubstitutionType

/**
 * The live lineup and narration streams, from the server's shapes to the ones the live-game tabs
 * read.
 */
object LiveGameStreamMapper {

    /**
     * A match the source keeps no lineup of gives two teams without players.
     */
    fun mapLineup(data: FetchLineup.Data): LineupTeamsData =
        LineupTeamsData(
            homeTeam = mapTeam(data.lineup?.home_team),
            awayTeam = mapTeam(data.lineup?.away_team)
        )

    /**
     * Status and substitution are matched after lowercasing, so "Substitute" becomes SUBSTITUTE. A
     * null or unknown status counts as STARTER, and any other substitution value gives null.
     * Players without an id all get 0, so ids are not unique.
     */
    private fun mapTeam(team: FetchLineup.Team?): LineupTeamData =
        LineupTeamData(
            name = team?.name.orEmpty(),
            players = team?.players.orEmpty().filterNotNull().map { player ->
                LineupPlayerData(
                    id = player.id ?: 0,
                    name = player.name.orEmpty(),
                    position = player.position.orEmpty(),
                    status = when (player.status?.lowercase()) {
                        "coach" -> StatusType.COACH
                        "substitute" -> StatusType.SUBSTITUTE
                        else -> StatusType.STARTER
                    },
                    substitution = when (player.substitution?.lowercase()) {
                        "in" -> SubstitutionType.IN
                        "out" -> SubstitutionType.OUT
                        else -> null
                    },
                    goals = player.goals ?: 0,
                    card = player.card
                )
            }
        )

    /**
     * Each narration keeps its server position. A missing time or ordering becomes 0, so such
     * items cannot be told apart from real zeros.
     */
    fun mapNarration(data: FetchNarration.Data): List<NarrationDataPayload> =
        data.narrations.orEmpty().filterNotNull().map { item ->
            NarrationDataPayload(
                event = item.event.orEmpty(),
                id = item.id ?: 0,
                period_name = item.period_name.orEmpty(),
                period_order = item.period_order ?: 0,
                source = item.source.orEmpty(),
                temporeal_id = item.temporeal_id.orEmpty(),
                text = item.text.orEmpty(),
                team_name = item.team_name.orEmpty(),
                title = item.title,
                time = item.time ?: 0,
                ordering = item.ordering ?: 0,
                display_time = item.display_time ?: false,
                attachments = item.attachments.orEmpty().filterNotNull().map {
                    // Null attachments are dropped. A missing type or url becomes "", while legend
                    // and credits stay null.
                    NarrationAttachmentDataPayload(
                        type = it.type.orEmpty(),
                        url = it.url.orEmpty(),
                        legend = it.legend,
                        credits = it.credits
                    )
                }
            )
        }
}
