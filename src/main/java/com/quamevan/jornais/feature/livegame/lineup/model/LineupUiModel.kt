package com.quamevan.jornais.feature.livegame.lineup.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.quamevan.jornais.domain.entity.StatusType
import com.google.gson.internal.LinkedTreeMap

/**
 * One row of the lineup tab.
 */
abstract class LineupUiModel

/**
 * Whether the man-of-the-match vote is open to the user.
 */
enum class ManOfTheMatchVoteState {
    ENABLE,
    DISABLE
}

data class LineupAdvertisingUiModel(
    var reRender: Boolean = false,
    val segmentsNavegg: LinkedTreeMap<String, String>?
) : LineupUiModel()

/**
 * The man-of-the-match vote card; playerName is the player the user voted for, if any.
 */
data class LineupAdsManOfTheMatchUiModel(
    @DrawableRes val backgroundImage: Int,
    val manOfTheMatchVoteState: ManOfTheMatchVoteState,
    val playerName: String?,
    @ColorRes val buttonTextColor: Int
) : LineupUiModel()

/**
 * The vote result; myVotePlayer is blank when the user did not vote.
 */
data class LineupAdsManOfTheMatchResultUiModel(
    @DrawableRes val backgroundImage: Int,
    val winners: String?,
    val myVotePlayer: String
) : LineupUiModel()

data class LineupTeamsUiModel(
    val isSelectedTeamAway: Boolean,
    val homePlayersList: List<LineupPlayerItemUiModel>,
    val awayPlayersList: List<LineupPlayerItemUiModel>,
    val manOfTheMatchVoteState: ManOfTheMatchVoteState
) : LineupUiModel()

data class LineupHeaderUiModel(
    val nameHome: String,
    val nameAway: String,
    val isSelectedTeamAway: Boolean
) : LineupUiModel()

/**
 * The team switch for the KitKat layout.
 */
data class LineupHeaderKitKatUiModel(
    val nameHome: String,
    val nameAway: String,
    val isSelectedTeamAway: Boolean
) : LineupUiModel()

/**
 * A player row. resIcon is the drawable beside the name; goals is the goal count and card the
 * card the player got, if any.
 */
data class LineupPlayerItemUiModel(
    val name: String,
    val position: String,
    val isShowDivider: Boolean,
    val resIcon: Int?,
    val status: StatusType,
    val goals: Int,
    val card: String?,
    val playerId: Int,
    val teamName: String
) : LineupUiModel()
