package com.quamevan.jornais.domain.entity

/**
 * team is null when the server names no known team.
 */
data class GameContent(
    val team: TeamSelectedName?,
    val buttonText: String,
    val buttonLink: String,
    val title: String,
    val message: String,
    val isExtraCard: Boolean,
    val matches: List<MatchGame>,
    val color: String
) : CoverItem()

/**
 * isDisplayMatch is a var: the carousel mapper flags the match it shows first on the instance
 * itself.
 */
data class MatchGame(
    val id: String?,
    val location: String?,
    val championshipName: String?,
    val phase: String?,
    val status: GameState,
    val link: String?,
    val description: String?,
    var isDisplayMatch: Boolean,
    val isDisplayPenalties: Boolean,
    val isDateDefined: Boolean = false,
    val isHourDefined: Boolean = false,
    val formattedDate: String?,
    val shortDate: String?,
    val timestamp: String?,
    val homeTeamName: String?,
    val homeTeamLogoUrl: String?,
    val homeTeamScore: Int,
    val homeTeamPenaltyScore: Int,
    val awayTeamName: String?,
    val awayTeamLogoUrl: String?,
    val awayTeamScore: Int,
    val awayTeamPenaltyScore: Int,
    val isBackgroundGray: Boolean = false,
    val temporealSources: List<SourceCollectionType>
)

data class MatchRivalLiveGame(
    val id: String,
    val link: String?
) : CoverItem()

/**
 * Live state of a match as the live feed sends it, hence the snake_case names. Every property has
 * a default, so there is also a no-argument constructor.
 */
data class LiveGame(
    var id: String = "",
    var location: String = "",
    var championship_name: String = "",
    var display_penalties: Boolean = false,
    var home_team_name: String = "",
    var home_team_logo_url: String = "",
    var home_team_score: Int = 0,
    var home_team_score_penalties: Int = 0,
    var away_team_name: String = "",
    var away_team_logo_url: String = "",
    var away_team_score: Int = 0,
    var away_team_score_penalties: Int = 0,
    var description: String = ""
)

enum class GameState {
    SCHEDULED,
    CANCELED,
    PRE_MATCH,
    IN_PROGRESS,
    FINISHED;

    companion object {
        /**
         * Matches the constant name, ignoring case. A null or unknown status gives SCHEDULED.
         */
        fun map(status: String?): GameState =
            values().firstOrNull { it.name.equals(status, ignoreCase = true) } ?: SCHEDULED
    }
}

/**
 * A source collection of live narration and lineups. title is the name the live streams are keyed
 * by; PROVIDER is the fallback source.
 */
enum class SourceCollectionType(val title: String) {
    PROVIDER("provider");

    companion object {
        /**
         * Matches title, ignoring case. A null or unknown source gives PROVIDER.
         */
        fun map(source: String?): SourceCollectionType =
            values().firstOrNull { it.title.equals(source, ignoreCase = true) } ?: PROVIDER
    }
}
