/*
 * Builds the live-game header from FetchMatch. It requires the match, replaces missing text with
 * empty strings, and leaves links, dates and video fields nullable. The same hour flag drives both
 * isHourDefined and the text that verifyHourToSet produces, so the two always agree. A missing
 * team becomes blank names rather than an error.
 */
package com.quamevan.jornais.data.remote.mapper

import android.content.Context
import com.quamevan.jornais.data.remote.FetchMatch
import com.quamevan.jornais.data.remote.fragment.Team
import com.quamevan.jornais.data.util.verifyHourToSet
import com.quamevan.jornais.domain.entity.GameAreaHeader
import com.quamevan.jornais.domain.entity.GameAreaTeam
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SourceCollectionType

object GameAreaMapper {

    /**
     * Throws IllegalStateException when the server knows no such match, so the stream errors.
     */
    fun map(data: FetchMatch.Data, context: Context): GameAreaHeader {
        // The error is thrown inside the stream's map step, so it reaches the caller as a stream
        // error.
        val match = checkNotNull(data.match) { "The server has no such match" }
        // A missing date or flag counts as an undefined hour.
        val isHourDefined = match.date?.is_hour_defined ?: false
        // temporealSources is empty when the match has no live sources, and each source is
        // converted through SourceCollectionType.map.
        return GameAreaHeader(
            title = match.title.orEmpty(),
            location = match.location.orEmpty(),
            referee = match.referee.orEmpty(),
            championshipName = match.championship_name.orEmpty(),
            championshipSlug = match.championship_slug.orEmpty(),
            phase = match.phase.orEmpty(),
            link = match.links?.canonical,
            status = GameState.map(match.status),
            homeTeam = team(match.home_team?.fragments?.team),
            awayTeam = team(match.away_team?.fragments?.team),
            isHourDefined = isHourDefined,
            shortDate = match.date?.short_date,
            fullDate = match.date?.full_date,
            formattedDate = verifyHourToSet(isHourDefined, match.date?.formatted_date.orEmpty(), context),
            temporealSources = match.temporeal_sources?.map { SourceCollectionType.map(it) }.orEmpty(),
            liveVideoProvider = match.live_video?.provider,
            liveVideoId = match.live_video?.data?.video_id
        )
    }

    /**
     * A null team, or one without the Team fragment, gives empty names and a null logo, so the
     * header still renders.
     */
    private fun team(team: Team?): GameAreaTeam =
        GameAreaTeam(
            name = team?.name.orEmpty(),
            abbrName = team?.abbr_name.orEmpty(),
            logoUrl = team?.logo_url
        )
}
