package com.quamevan.jornais.feature.articles.common

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LiveGame
import com.quamevan.jornais.domain.entity.SourceCollectionType
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TeamSelectedType

/**
 * The games carousel of a team. matchGameLive is the first live match of itens, if any. The live
 * feed later sets liveGame and its card liveGameUI, which replaces itens[scrollTo].
 */
data class GameContentUiModel(
    val matchGameLive: MatchGameLive?,
    val imageUrl: String?,
    val team: TeamSelectedName,
    val teamSelectedType: TeamSelectedType,
    val itens: MutableList<GameContentItemUiModel>,
    val scrollTo: Int,
    val section: String,
    val color: Int
) : CoverItemUiModel() {
    var liveGameUI: MatchGameLiveUiModel? = null
    var liveGame: LiveGame? = null
}

/**
 * A card of the games carousel.
 */
abstract class GameContentItemUiModel

/**
 * A match row. isDisplayMatch marks the match the carousel scrolls to; isShowDivider draws a line
 * under the row in the team schedule.
 */
abstract class MatchGameUiModel : GameContentItemUiModel() {
    open val isDisplayMatch: Boolean = false
    var isShowDivider: Boolean = false
}

/**
 * Heading between the months of a team schedule.
 */
data class MatchGameDivider(@StringRes val textResourceId: Int) : MatchGameUiModel()

/**
 * Scores are texts; title is the string resource of the card status.
 */
data class MatchGameFinishedUiModel(
    val id: String,
    val location: String,
    val championshipName: String,
    val phase: String,
    val status: GameState,
    @StringRes val title: Int,
    val link: String,
    override val isDisplayMatch: Boolean,
    val isDateDefined: Boolean,
    val isHourDefined: Boolean,
    val isDisplayPenalties: Boolean,
    val formattedDate: String,
    val timestamp: String,
    val homeTeamName: String,
    val homeTeamLogoUrl: String,
    val homeTeamScore: String,
    val homeTeamPenaltyScore: String,
    val awayTeamName: String,
    val awayTeamLogoUrl: String,
    val awayTeamScore: String,
    val awayTeamPenaltyScore: String,
    val isBackgroundGray: Boolean,
    val secondaryColor: String?
) : MatchGameUiModel()

data class MatchGameScheduledUiModel(
    val id: String,
    val location: String,
    val championshipName: String,
    val phase: String,
    val status: GameState,
    @StringRes val title: Int,
    val link: String,
    override val isDisplayMatch: Boolean,
    val isDateDefined: Boolean,
    val isHourDefined: Boolean,
    val formattedDate: String,
    val shortDate: String,
    val timestamp: String,
    val homeTeamName: String,
    val homeTeamLogoUrl: String,
    val awayTeamName: String,
    val awayTeamLogoUrl: String,
    val secondaryColor: String?
) : MatchGameUiModel()

/**
 * A match in progress as the cover lists it; temporealSources name the live feeds to follow.
 */
data class MatchGameLive(
    val id: String,
    val status: GameState,
    @StringRes val title: Int,
    val link: String,
    val description: String,
    override val isDisplayMatch: Boolean,
    val championshipName: String,
    val isDisplayPenalties: Boolean,
    val isDateDefined: Boolean,
    val isHourDefined: Boolean,
    val homeTeamName: String,
    val homeTeamLogoUrl: String,
    val homeTeamScore: String,
    val homeTeamPenaltyScore: String,
    val awayTeamName: String,
    val awayTeamLogoUrl: String,
    val awayTeamScore: String,
    val awayTeamPenaltyScore: String,
    val temporealSources: List<SourceCollectionType>,
    val secondaryColor: String?
) : MatchGameUiModel()

/**
 * The live card built from the live feed, shown in place of a MatchGameLive.
 */
data class MatchGameLiveUiModel(
    val id: String,
    val status: GameState,
    @StringRes val title: Int,
    val link: String,
    val location: String,
    val championshipName: String,
    val isDisplayPenalties: Boolean,
    val homeTeamName: String?,
    val homeTeamLogoUrl: String?,
    val homeTeamScore: String,
    val homeTeamPenaltyScore: String,
    val awayTeamName: String?,
    val awayTeamLogoUrl: String?,
    val awayTeamScore: String,
    val awayTeamPenaltyScore: String,
    val description: String,
    val secondaryColor: String?
) : GameContentItemUiModel()

/**
 * The call-to-action card at the ends of the games carousel.
 */
data class CarouselCustomCardUiModel(
    val buttonText: String,
    val buttonLink: String,
    val message: String,
    val title: String,
    val secondaryColor: String?
) : GameContentItemUiModel()

/**
 * Live score of the rival team's match. color is a colour resource.
 */
data class RivalLiveGameUiModel(
    val id: String,
    val link: String?,
    @ColorRes val color: Int,
    val isDisplayPenalties: Boolean,
    val homeTeamScore: String?,
    val homeTeamPenaltyScore: String?,
    val homeTeamName: String?,
    val homeTeamLogoUrl: String?,
    val awayTeamName: String?,
    val awayTeamLogoUrl: String?,
    val awayTeamScore: String?,
    val awayTeamPenaltyScore: String?
) : CoverItemUiModel()

/**
 * Placeholder for the rival's live game; the card is filled from the live feed.
 */
data class RivalGameGraphUiModel(
    val id: String,
    val link: String?
) : CoverItemUiModel()
