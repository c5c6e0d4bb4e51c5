/*
 * Models the screens the main feature can open as a closed set of immutable data classes, each
 * carrying an autoPlay flag plus that screen's own parameters. Because the base class is sealed,
 * an exhaustive when over it must be updated whenever a subclass is added. Data-class equality
 * means two instances with identical fields compare equal. Only WebViewInternal implements
 * Parcelable, so it is the only one that can be written to a Parcel as is.
 */
package com.quamevan.jornais.feature.main.model

import android.os.Parcelable
import com.quamevan.jornais.domain.entity.GameAreaTabs
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.ToolbarData
import kotlinx.android.parcel.Parcelize

sealed class ScreenDataUiModel {

    /**
     * Abstract, so every subclass must supply it; only WebViewExternal gives it a default, false.
     */
    abstract val autoPlay: Boolean

    data class Login(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class Home(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class Schedule(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class TablesHub(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class Specials(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class Subscribe(
        override val autoPlay: Boolean,
        val medium: String,
        val offerSku: String
    ) : ScreenDataUiModel()

    data class Settings(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class SettingsNotifications(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class SettingsMyTeam(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class SettingsJD(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class SettingsReadOptions(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class SettingsPrivacy(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class SettingsProfile(override val autoPlay: Boolean) : ScreenDataUiModel()
    data class AuthorPage(override val autoPlay: Boolean, val id: String) : ScreenDataUiModel()
    /**
     * secondaryColor is nullable but has no default, so callers must pass null explicitly when
     * there is no colour.
     */
    data class TeamSchedule(
        override val autoPlay: Boolean,
        val teamSelectedType: TeamSelectedType,
        val url: String,
        val secondaryColor: String?
    ) : ScreenDataUiModel()

    /**
     * schemeSectionLevel has a default but comes before url, so url must be passed by name when it
     * is left out.
     */
    data class ArticleDetail(
        override val autoPlay: Boolean,
        val sections: String,
        val friendlyTitle: String,
        val isCover: Boolean,
        val schemeSectionLevel: Int = 0,
        val url: String,
    ) : ScreenDataUiModel()

    /**
     * Here schemeSectionLevel is the last parameter, so unlike ArticleDetail it can be omitted in
     * a purely positional call and becomes 0.
     */
    data class LatestNews(
        override val autoPlay: Boolean,
        val sections: String,
        val page: Int,
        val url: String,
        val schemeSectionLevel: Int = 0
    ) : ScreenDataUiModel()

    data class LatestNewsByTag(
        override val autoPlay: Boolean,
        val tag: String,
        val page: Int,
        val url: String,
    ) : ScreenDataUiModel()

    data class Search(override val autoPlay: Boolean, val query: String) : ScreenDataUiModel()
    data class AuthorsAZ(override val autoPlay: Boolean, val sections: String) :
        ScreenDataUiModel()

    /**
     * The default schemeSectionLevel here is 2, not 0. Level defaults differ between subclasses, so
     * changing one alters every call site that omits it.
     */
    data class GameArea(
        override val autoPlay: Boolean,
        val id: String,
        val url: String,
        val gameAreaTab: GameAreaTabs?,
        val narrationId: Long?,
        val schemeSectionLevel: Int = 2,
        val secondaryColor: String?,
    ) : ScreenDataUiModel()

    /**
     * Parcelize generates the parceling code from the primary constructor, so every property,
     * including ToolbarData, must be a type Parcelize can write. WebViewInternal(autoPlay = false,
     * url = u) gets a null toolbar, paywall allowed, level 0 and the deny dialog enabled.
     */
    @Parcelize
    data class WebViewInternal(
        override val autoPlay: Boolean,
        val url: String,
        val toolbarData: ToolbarData? = null,
        val canShowPaywall: Boolean = true,
        val schemeSectionLevel: Int = 0,
        val isNotificationDenyDialogEnabled: Boolean = true
    ) : ScreenDataUiModel(), Parcelable

    /**
     * autoPlay has a default but comes first, so omitting it requires naming url, as in
     * WebViewExternal(url = u).
     */
    data class WebViewExternal(override val autoPlay: Boolean = false, val url: String) : ScreenDataUiModel()
    data class JornalDigital(
        override val autoPlay: Boolean,
        val number: String,
        val edition: String,
        val isOpenPdf: Boolean
    ) : ScreenDataUiModel()
    /**
     * Each tab-carrying class has its own default: 0 here, 1 for ClubeDoAssinante and
     * DigitalOffersDetail, 4 for Gaucha.
     */
    data class DigitalOffers(override val autoPlay: Boolean, val tab: Int = 0) : ScreenDataUiModel()
    /**
     * tab is defaulted before the required url, so ClubeDoAssinante(true, url = u) is needed to
     * get tab 1.
     */
    data class ClubeDoAssinante(override val autoPlay: Boolean, val tab: Int = 1, val url: String): ScreenDataUiModel()
    /**
     * Same ordering as ClubeDoAssinante: Gaucha(false, url = u) yields tab 4.
     */
    data class Gaucha(override val autoPlay: Boolean,
                      val tab: Int = 4,
                      val url: String): ScreenDataUiModel()
    /**
     * tab is last, so DigitalOffersDetail(true, id) works positionally and yields tab 1.
     */
    data class DigitalOffersDetail(
        override val autoPlay: Boolean,
        val id: String,
        val tab: Int = 1
    ) : ScreenDataUiModel()
}
