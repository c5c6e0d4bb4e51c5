package com.quamevan.jornais.domain.entity

import java.util.Date

/**
 * A screen as the trackers report it; each tracker picks the kinds it knows. Two reports compare
 * equal when they carry the same values, which is how AnalyticsImp drops a repeated screen view.
 */
abstract class ScreenView

/**
 * publishDate is a count of seconds since the epoch, as text.
 */
data class ArticleScreenView(
    val canonicalUrl: String,
    val id: String,
    val sections: String,
    val hasPaywall: Boolean,
    val title: String,
    val contentTypeLabel: String,
    val modelTypeLabel: String,
    val formatTypeLabel: String,
    val headline: String?,
    val suportline: String?,
    val tags: List<String>?,
    val authors: List<String>?,
    val publishDate: String?,
    val updateDate: Date?
) : ScreenView()

data class AuthorPageScreenView(val url: String, val name: String, val id: String) : ScreenView()

data class ColumnistsPageScreenView(val name: String, val sections: String) : ScreenView()

data class CoverBreakNewsScreenView(val url: String) : ScreenView()

object CoverDigitaloffersScreenView : ScreenView()

object CoverScreenView : ScreenView()

data class DigitalOfferDetailScreeView(val isLoaded: Boolean, val title: String?, val date: String?) : ScreenView()

object GauchaCoverScreenView : ScreenView()

data class InfoDialogScreenView(val url: String) : ScreenView()

object JDTabScreenView : ScreenView()

/**
 * isCover is a section's latest-news cover, isNowCover the app-wide "ultimas" list.
 */
data class LatestNewsScreenView(
    val canonicalUrl: String,
    val isCover: Boolean,
    val isNowCover: Boolean,
    val sections: String,
    val hasPaywall: Boolean,
    val tagName: String?,
    val seoTitle: String?,
    val name: String
) : ScreenView()

/**
 * error is set when the game failed to load.
 */
data class LiveGameScreenView(
    val url: String,
    val contentType: String,
    val gameStatus: GameState?,
    val sections: String,
    val error: String?,
    val hasPaywall: Boolean
) : ScreenView()

data class LocatedAdsScreenView(
    val withMessage: Boolean,
    val appBehaviorAllowed: Boolean?,
    val geoBehaviorAllowed: Boolean?
) : ScreenView()

object ManagerNotificationScreenView : ScreenView()

object MenuScreenView : ScreenView()

data class MessageFanScreenView(
    val url: String,
    val contentType: String,
    val sections: String,
    val label: String
) : ScreenView()

object ModalAllRightScreenView : ScreenView()

object ModalChooseTeamScreenView : ScreenView()

object ModalConfirmScreenView : ScreenView()

object ModalPrivacyBannerScreenView : ScreenView()

object ModalPrivacyDisableScreenView : ScreenView()

object ModalSavedAnswerScreenView : ScreenView()

object MyTeamMenuScreenView : ScreenView()

data class OnboardingScreenView(val page: Int) : ScreenView()

object PrivacyMenuScreenView : ScreenView()

object ProfileScreenView : ScreenView()

object SavedItemsDigitaloffersScreenView : ScreenView()

object ScheduleScreenView : ScreenView()

data class ScheduleTablesScreenView(val url: String) : ScreenView()

object SettingsScreenView : ScreenView()

data class StatisticsDetailScreeView(
    val championship: String,
    val isTeamDetail: Boolean,
    val playerName: String
) : ScreenView()

object TablesScreenView : ScreenView()

data class VoteManOfTheMatchSendScreenView(
    val url: String,
    val votePlayer: String,
    val voteTeam: String,
    val sections: String
) : ScreenView()
