/*
 * Defines a closed set of screen descriptors: each subclass names one screen and carries the
 * arguments that screen needs, and every one must supply autoPlay. Because the class is sealed, a
 * `when` over ScreenData can be exhaustive without an else branch, so adding a subclass forces
 * each such `when` to handle it. As data classes, instances compare by value, so two descriptors
 * with equal fields are equal.
 */
package com.quamevan.jornais.domain.entity

sealed class ScreenData {

    /**
     * Abstract, so each subclass must override it as a constructor property, and callers can read
     * it from the base type without a cast.
     */
    abstract val autoPlay: Boolean

    data class Login(override val autoPlay: Boolean) : ScreenData()

    data class Home(override val autoPlay: Boolean) : ScreenData()

    data class Schedule(override val autoPlay: Boolean) : ScreenData()

    data class DigitalOffers(override val autoPlay: Boolean) : ScreenData()

    data class Specials(override val autoPlay: Boolean) : ScreenData()

    data class Settings(override val autoPlay: Boolean) : ScreenData()

    data class SettingsNotifications(override val autoPlay: Boolean) : ScreenData()

    data class SettingsMyTeam(override val autoPlay: Boolean) : ScreenData()

    data class SettingsJD(override val autoPlay: Boolean) : ScreenData()

    data class SettingsReadOptions(override val autoPlay: Boolean) : ScreenData()

    data class SettingsPrivacy(override val autoPlay: Boolean) : ScreenData()

    data class SettingsProfile(override val autoPlay: Boolean) : ScreenData()

    data class ClubeDoAssinante(override val autoPlay: Boolean, val url: String) : ScreenData()

    data class Gaucha(override val autoPlay: Boolean, val url: String) : ScreenData()

    /**
     * Both medium and offerSku are non-null, so a caller must always pass some string for each.
     */
    data class Subscribe(override val autoPlay: Boolean, val medium: String, val offerSku: String) :
        ScreenData()

    data class DigitalOfferDetail(override val autoPlay: Boolean, val id: String) : ScreenData()

    data class AuthorPage(override val autoPlay: Boolean, val id: String) : ScreenData()

    /**
     * Only secondaryColor may be null; url and teamSelectedType are required.
     */
    data class TeamSchedule(
        override val autoPlay: Boolean,
        val teamSelectedType: TeamSelectedType,
        val url: String,
        val secondaryColor: String?,
    ) : ScreenData()

    /**
     * This class and the three after it have identical fields, yet data-class equality also checks
     * the type, so ArticleDetail and SportsArticleDetail built from the same arguments are never
     * equal.
     */
    data class ArticleDetail(
        override val autoPlay: Boolean,
        val sections: String,
        val friendlyTitle: String,
        val id: String,
        val isCover: Boolean,
        val url: String
    ) : ScreenData()

    data class SportsArticleDetail(
        override val autoPlay: Boolean,
        val sections: String,
        val friendlyTitle: String,
        val id: String,
        val isCover: Boolean,
        val url: String
    ) : ScreenData()

    data class GremioArticleDetail(
        override val autoPlay: Boolean,
        val sections: String,
        val friendlyTitle: String,
        val id: String,
        val isCover: Boolean,
        val url: String
    ) : ScreenData()

    data class InterArticleDetail(
        override val autoPlay: Boolean,
        val sections: String,
        val friendlyTitle: String,
        val id: String,
        val isCover: Boolean,
        val url: String
    ) : ScreenData()

    /**
     * The page number is not checked here, so zero or negative values are accepted as given.
     */
    data class LatestNews(
        override val autoPlay: Boolean,
        val sections: String,
        val page: Int,
        val url: String
    ) : ScreenData()

    data class LatestNewsByTag(
        override val autoPlay: Boolean,
        val tag: String,
        val page: Int,
        val url: String,
    ) : ScreenData()

    data class Search(override val autoPlay: Boolean, val query: String) : ScreenData()

    data class AuthorsAZ(override val autoPlay: Boolean, val sections: String) : ScreenData()

    data class CoverSpecials(override val autoPlay: Boolean, val url: String) : ScreenData()

    data class ChampionshipTable(override val autoPlay: Boolean, val url: String) : ScreenData()

    data class TablesHub(override val autoPlay: Boolean, val url: String) : ScreenData()

    data class Weather(override val autoPlay: Boolean, val url: String) : ScreenData()

    /**
     * The tab and narration id are optional and may be null, while team must always be supplied.
     */
    data class GameArea(
        override val autoPlay: Boolean,
        val id: String,
        val url: String,
        val gameAreaTab: GameAreaTabs?,
        val narrationId: Long?,
        val team: LiveGameTeam,
        val secondaryColor: String?
    ) : ScreenData()

    data class WebViewInternal(override val autoPlay: Boolean, val url: String) :
        ScreenData()

    data class WebViewExternal(override val autoPlay: Boolean, val url: String) :
        ScreenData()

    data class JornalDigital(override val autoPlay: Boolean, val number: String, val edition: String, val isOpenPdf: Boolean) :
        ScreenData()
}
