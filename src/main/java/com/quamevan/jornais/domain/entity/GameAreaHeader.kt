package com.quamevan.jornais.domain.entity

/**
 * The head of the live-game screen: the match, its teams and date, and where its live narration,
 * lineups and video come from.
 */
data class GameAreaHeader(
    val title: String,
    val location: String,
    val referee: String,
    val championshipName: String,
    val championshipSlug: String,
    val phase: String,
    val link: String?,
    val status: GameState,
    val homeTeam: GameAreaTeam,
    val awayTeam: GameAreaTeam,
    val isHourDefined: Boolean,
    val shortDate: String?,
    val fullDate: String?,
    val formattedDate: String?,
    val temporealSources: List<SourceCollectionType>,
    val liveVideoProvider: String?,
    val liveVideoId: String?
)

data class GameAreaTeam(
    val name: String,
    val abbrName: String,
    val logoUrl: String?
)
