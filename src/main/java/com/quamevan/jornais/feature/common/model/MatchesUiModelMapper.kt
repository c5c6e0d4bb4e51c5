/*
 * Turns domain match data into the UI models used by the match lists and carousels, and picks the
 * theme colors and status titles for them. mapToMatchesUiModel first makes sure one match carries
 * the display flag, then sends each match to the finished, live or scheduled mapper by its state.
 * Each of those mappers reads that flag through getStatusTitle, so the flag has to be set before
 * mapping. Later, mapMatchGameLiveUiModel merges a live feed update into a MatchGameLive already
 * built here. The object keeps no state, but the display flag it sets stays on the caller's
 * MatchGame objects.
 */
package com.quamevan.jornais.feature.common.model

import android.content.Context
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LiveGame
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.articles.common.GameContentItemUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameFinishedUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameLive
import com.quamevan.jornais.feature.articles.common.MatchGameLiveUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameScheduledUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.RivalLiveGameUiModel
import com.quamevan.jornais.util.extensions.convertStringAndVerifyIfAfterNow
import com.quamevan.jornais.util.extensions.getColorResources
import java.util.Date

object MatchesUiModelMapper {

    /**
     * Null text fields become empty strings. Scores are turned into text with toString. The title
     * depends on isDisplayMatch, so a finished match that was picked for display gets the
     * last-game title instead of the closed title.
     */
    private fun mapMatchGameToFinished(
        matchGame: MatchGame,
        secondaryColor: String?
    ) = MatchGameFinishedUiModel(
        id                  = matchGame.id ?: "",
        location            = matchGame.location ?: "",
        championshipName    = matchGame.championshipName ?: "",
        phase               = matchGame.phase ?: "",
        status              = matchGame.status,
        title               = getStatusTitle(matchGame.status, matchGame.isDisplayMatch),
        link                = matchGame.link ?: "",
        isDisplayMatch      = matchGame.isDisplayMatch,
        isDateDefined       = matchGame.isDateDefined,
        isHourDefined       = matchGame.isHourDefined,
        isDisplayPenalties  = matchGame.isDisplayPenalties,
        formattedDate       = matchGame.formattedDate ?: "",
        timestamp           = matchGame.timestamp ?: "",
        homeTeamName        = matchGame.homeTeamName ?: "",
        homeTeamLogoUrl     = matchGame.homeTeamLogoUrl ?: "",
        homeTeamScore       = matchGame.homeTeamScore.toString(),
        homeTeamPenaltyScore = matchGame.homeTeamPenaltyScore.toString(),
        awayTeamName        = matchGame.awayTeamName ?: "",
        awayTeamLogoUrl     = matchGame.awayTeamLogoUrl ?: "",
        awayTeamScore       = matchGame.awayTeamScore.toString(),
        awayTeamPenaltyScore = matchGame.awayTeamPenaltyScore.toString(),
        isBackgroundGray  = matchGame.isBackgroundGray,
        secondaryColor      = secondaryColor
    )

    /**
     * Builds a smaller model than the other two mappers, with no location, phase or dates, but
     * with a description and temporealSources. mapMatchGameLiveUiModel later reuses only its id,
     * status, title and link.
     */
    private fun mapMatchGameToLive(
        matchGame: MatchGame,
        secondaryColor: String?
    ) = MatchGameLive(
        id                  = matchGame.id ?: "",
        status              = matchGame.status,
        title               = getStatusTitle(matchGame.status, matchGame.isDisplayMatch),
        link                = matchGame.link ?: "",
        description         = matchGame.description ?: "",
        isDisplayMatch      = matchGame.isDisplayMatch,
        championshipName    = matchGame.championshipName ?: "",
        isDisplayPenalties  = matchGame.isDisplayPenalties,
        isDateDefined       = matchGame.isDateDefined,
        isHourDefined       = matchGame.isHourDefined,
        homeTeamName        = matchGame.homeTeamName ?: "",
        homeTeamLogoUrl     = matchGame.homeTeamLogoUrl ?: "",
        homeTeamScore       = matchGame.homeTeamScore.toString(),
        homeTeamPenaltyScore = matchGame.homeTeamPenaltyScore.toString(),
        awayTeamName        = matchGame.awayTeamName ?: "",
        awayTeamLogoUrl     = matchGame.awayTeamLogoUrl ?: "",
        awayTeamScore       = matchGame.awayTeamScore.toString(),
        awayTeamPenaltyScore = matchGame.awayTeamPenaltyScore.toString(),
        temporealSources    = matchGame.temporealSources,
        secondaryColor      = secondaryColor
    )

    /**
     * Also used for CANCELED matches. It has no score fields, only the dates, including shortDate.
     */
    private fun mapMatchGameToScheduled(
        matchGame: MatchGame,
        secondaryColor: String?
    ) = MatchGameScheduledUiModel(
        id                  = matchGame.id ?: "",
        location            = matchGame.location ?: "",
        championshipName    = matchGame.championshipName ?: "",
        phase               = matchGame.phase ?: "",
        status              = matchGame.status,
        title               = getStatusTitle(matchGame.status, matchGame.isDisplayMatch),
        link                = matchGame.link ?: "",
        isDisplayMatch      = matchGame.isDisplayMatch,
        isDateDefined       = matchGame.isDateDefined,
        isHourDefined       = matchGame.isHourDefined,
        formattedDate       = matchGame.formattedDate ?: "",
        shortDate           = matchGame.shortDate ?: "",
        timestamp           = matchGame.timestamp ?: "",
        homeTeamName        = matchGame.homeTeamName ?: "",
        homeTeamLogoUrl     = matchGame.homeTeamLogoUrl ?: "",
        awayTeamName        = matchGame.awayTeamName ?: "",
        awayTeamLogoUrl     = matchGame.awayTeamLogoUrl ?: "",
        secondaryColor      = secondaryColor
    )

    // Prefers a live match, then the first upcoming one, else the last in the list.
    private fun selectMatchToDisplay(matches: List<MatchGame>): List<MatchGame> {
        // For example, with the list [FINISHED, SCHEDULED with a future timestamp, SCHEDULED with
        // a future timestamp] there is no live match, so the match at index 1 is chosen. If every
        // match is FINISHED and in the past, the last one in the list is chosen.
        val nextMatch = matches.firstOrNull {
            // Only these two states count as live. A SCHEDULED match is picked only in the second
            // step, and only if its timestamp is in the future.
            it.status == GameState.PRE_MATCH || it.status == GameState.IN_PROGRESS
        } ?: matches.firstOrNull { it.timestamp?.let(::isTimestampAfterNow) == true } ?: matches.lastOrNull()

        // Mutates the chosen item itself, so the flag stays set on the caller's MatchGame and
        // later calls to ensureDisplayMatch keep the same choice. An empty list flags nothing, and
        // a match without a timestamp is not an upcoming one.
        nextMatch?.isDisplayMatch = true
        // Returns the same list it received, with at most one item newly flagged.
        return matches
    }

    /**
     * If any match already has the flag, whether from an earlier call or from the data source, the
     * list comes back unchanged. The flag is never moved, even when it no longer points at the
     * live or next match.
     */
    private fun ensureDisplayMatch(matches: List<MatchGame>): List<MatchGame> =
        if (matches.firstOrNull { it.isDisplayMatch } == null) selectMatchToDisplay(matches) else matches

    /**
     * Gives back the given color only when section equals the feminino URL string resource. For
     * any other section it uses the default background color, whatever team or type is passed.
     */
    fun getBackgroundColorCarousel(team: String, teamSelectedType: TeamSelectedType, context: Context, section: String, color: Int): Int {
        return if (section == context.getString(R.string.url_futebol_feminino)) {
            color
        } else context.getColorResources(R.color.new_gzh_default_background_color)
    }

    /**
     * Every name other than GREMIO gets the Inter color.
     */
    fun getColorByTeamName(teamSelectedName: TeamSelectedName, context: Context) =
        if (teamSelectedName == TeamSelectedName.GREMIO)
            context.getColorResources(R.color.new_gzh_gremio_color)
        else context.getColorResources(R.color.new_gzh_inter_color)

    /**
     * Any type other than TRICOLOR or COLORADO falls through to the default color.
     */
    fun getColorByTeamTeamSelectedType(teamSelectedType: TeamSelectedType, context: Context): Int = when(teamSelectedType) {
        TeamSelectedType.TRICOLOR -> context.getColorResources(R.color.new_gzh_gremio_color)
        TeamSelectedType.COLORADO -> context.getColorResources(R.color.new_gzh_inter_color)
        else -> context.getColorResources(R.color.new_gzh_default_color)
    }

    /**
     * Returns -1 when no MatchGameUiModel is flagged, for example on an empty list. Otherwise it
     * returns the position of the first flagged item in the mixed content list.
     */
    fun getScrollToInMatchList(itens: List<GameContentItemUiModel>) =
        itens.indexOfFirst { it is MatchGameUiModel && it.isDisplayMatch }

    /**
     * The flagged branches come before the plain ones, so the order matters. FINISHED with true
     * gives last_game_title, and FINISHED with false gives closed. CANCELED and the live states
     * ignore the flag. The result is a string resource ID, not text.
     */
    fun getStatusTitle(status: GameState, displayMatch: Boolean = false) = when {
        status == GameState.FINISHED && displayMatch -> R.string.last_game_title
        status == GameState.FINISHED -> R.string.closed
        status == GameState.SCHEDULED && displayMatch -> R.string.next_game_title
        status == GameState.SCHEDULED-> R.string.coming_soon
        status == GameState.CANCELED -> R.string.canceled
        status == GameState.PRE_MATCH || status == GameState.IN_PROGRESS -> R.string.live
        else -> R.string.empty_string
    }

    /**
     * Combines two sources. Identity, status, title and link come from the earlier MatchGameLive,
     * and everything else comes from the live feed. So the title is not worked out again here,
     * even if the feed reports a different state.
     */
    fun mapMatchGameLiveUiModel(liveGame: LiveGame, matchGameLive: MatchGameLive, secondaryColor: String?) = MatchGameLiveUiModel(
        id                      = matchGameLive.id,
        status                  = matchGameLive.status,
        title                   = matchGameLive.title,
        link                    = matchGameLive.link,
        location                = liveGame.location,
        championshipName        = liveGame.championship_name,
        isDisplayPenalties      = liveGame.display_penalties,
        homeTeamName            = liveGame.home_team_name,
        homeTeamLogoUrl         = liveGame.home_team_logo_url,
        homeTeamScore           = liveGame.home_team_score.toString(),
        homeTeamPenaltyScore    = liveGame.home_team_score_penalties.toString(),
        awayTeamName            = liveGame.away_team_name,
        awayTeamLogoUrl         = liveGame.away_team_logo_url,
        awayTeamScore           = liveGame.away_team_score.toString(),
        awayTeamPenaltyScore    = liveGame.away_team_score_penalties.toString(),
        description             = liveGame.description,
        secondaryColor          = secondaryColor
    )

    /**
     * The color is a resource ID picked by the selected team type, not a color string like the
     * secondaryColor used by the other mappers.
     */
    fun mapRivalLiveGameUiModel(liveGame: LiveGame, link: String?, teamSelectedType: TeamSelectedType) = RivalLiveGameUiModel(
        id                      = liveGame.id,
        link                    = link,
        color                   = if (TeamSelectedType.yourTeamIsTricolor(teamSelectedType)) R.color.esportesTricolor else R.color.esportesColorado,
        isDisplayPenalties      = liveGame.display_penalties,
        homeTeamScore           = liveGame.home_team_score.toString(),
        homeTeamPenaltyScore    = liveGame.home_team_score_penalties.toString(),
        homeTeamName            = liveGame.home_team_name,
        homeTeamLogoUrl         = liveGame.home_team_logo_url,
        awayTeamName            = liveGame.away_team_name,
        awayTeamLogoUrl         = liveGame.away_team_logo_url,
        awayTeamScore           = liveGame.away_team_score.toString(),
        awayTeamPenaltyScore    = liveGame.away_team_score_penalties.toString()
    )

    /**
     * The flag is set before mapping, because each mapper puts it into the title. Because this
     * when is an expression with no else, its branches must cover every GameState value. A new
     * state will not compile until it gets a branch here.
     */
    fun mapToMatchesUiModel(matches: List<MatchGame>, secondaryColor: String?): List<MatchGameUiModel> =
        matches.let {
            ensureDisplayMatch(it).map {
                when(it.status) {
                    GameState.SCHEDULED,
                    GameState.CANCELED  -> mapMatchGameToScheduled(it, secondaryColor)
                    GameState.PRE_MATCH,
                    GameState.IN_PROGRESS -> mapMatchGameToLive(it, secondaryColor)
                    GameState.FINISHED  -> mapMatchGameToFinished(it, secondaryColor)
                }
            }
        }

    /**
     * Each call creates a new Date, so the check is against the current time at the moment of
     * selection. Parsing the timestamp is left to the Date extension.
     */
    private fun isTimestampAfterNow(timestamp: String) = Date().convertStringAndVerifyIfAfterNow(timestamp)
}
