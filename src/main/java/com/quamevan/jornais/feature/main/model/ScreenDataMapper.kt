/*
 * Converts domain ScreenData navigation targets into ScreenDataUiModel instances for the main
 * feature's UI. The single public map branches on the ScreenData subtype. Simple destinations are
 * copied field by field inline. The rest go to private helpers that pick a schemeSectionLevel from
 * whether the URL is external and which team the user selected, or that turn the destination into
 * a web view. The object holds no state, so calls need no order, and each result depends only on
 * the three arguments plus the platform version check for cover specials.
 */
package com.quamevan.jornais.feature.main.model

import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.data.util.Version
import com.quamevan.jornais.domain.entity.LiveGameTeam
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.feature.common.ToolbarData

object ScreenDataMapper {

    /**
     * isExternalUrl is read only by the article detail, latest news, game area and three team
     * article branches, and userSelectedTeam only by game area and the three team article
     * branches. Every other destination ignores both arguments.
     */
    fun map(
        screenData: ScreenData,
        isExternalUrl: Boolean,
        userSelectedTeam: TeamSelectedType
    ): ScreenDataUiModel {
        // The when is the returned expression and has no else branch, so the compiler requires a
        // branch for every ScreenData subtype. Adding a subtype makes this fail to compile until
        // it is mapped here.
        return when (screenData) {
            is ScreenData.Home -> ScreenDataUiModel.Home(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.Schedule -> ScreenDataUiModel.Schedule(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.JornalDigital -> ScreenDataUiModel.JornalDigital(
                autoPlay = screenData.autoPlay,
                number = screenData.number,
                edition = screenData.edition,
                isOpenPdf = screenData.isOpenPdf
            )
            is ScreenData.TablesHub -> ScreenDataUiModel.TablesHub(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.ArticleDetail -> mapArticleDetail(
                data = screenData,
                isExternalUrl = isExternalUrl
            )
            is ScreenData.LatestNews -> mapLatestNews(
                data = screenData,
                isExternalUrl = isExternalUrl
            )
            is ScreenData.LatestNewsByTag -> mapLatestNewsByTag(
                data = screenData
            )
            is ScreenData.Search -> mapSearch(
                data = screenData
            )
            is ScreenData.AuthorsAZ -> mapAuthorsAZ(
                data = screenData
            )
            is ScreenData.CoverSpecials -> {
                // On KitKat, cover specials are opened in an external web view
                if (Version.isVersionKitKat()) {
                    // Builds a WebViewExternal from the cover URL so the regular external mapper
                    // is reused. autoPlay is set to false, but mapWebViewExternal discards it
                    // anyway, so the cover's own autoPlay has no effect on this path.
                    mapWebViewExternal(
                        data = ScreenData.WebViewExternal(
                            autoPlay = false,
                            url = screenData.url
                        )
                    )
                } else {
                    // Otherwise the cover stays in an in-app web view with the menu shown and
                    // scheme level 0.
                    mapCoverSpecials(
                        data = screenData
                    )
                }
            }
            is ScreenData.ChampionshipTable -> mapChampionshipTable(
                data = screenData
            )
            is ScreenData.Weather -> mapWeather(
                data = screenData
            )
            is ScreenData.WebViewInternal -> mapWebViewInternal(
                data = screenData
            )
            is ScreenData.WebViewExternal -> mapWebViewExternal(
                data = screenData
            )
            is ScreenData.GameArea -> mapGameArea(
                data = screenData,
                isExternalUrl = isExternalUrl,
                team = userSelectedTeam
            )
            is ScreenData.TeamSchedule -> mapTeamSchedule(screenData)
            is ScreenData.Subscribe -> ScreenDataUiModel.Subscribe(
                autoPlay = screenData.autoPlay,
                medium = screenData.medium,
                offerSku = screenData.offerSku
            )
            is ScreenData.AuthorPage -> mapAuthorPage(screenData)
            is ScreenData.SportsArticleDetail -> mapSportsArticleDetail(
                data = screenData,
                isExternalUrl = isExternalUrl,
                team = userSelectedTeam
            )
            is ScreenData.GremioArticleDetail -> mapGremioArticleDetail(
                data = screenData,
                isExternalUrl = isExternalUrl,
                team = userSelectedTeam
            )
            is ScreenData.InterArticleDetail -> mapInterArticleDetail(
                data = screenData,
                isExternalUrl = isExternalUrl,
                team = userSelectedTeam
            )
            is ScreenData.Specials -> ScreenDataUiModel.Specials(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.DigitalOffers -> ScreenDataUiModel.DigitalOffers(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.ClubeDoAssinante -> ScreenDataUiModel.ClubeDoAssinante(
                autoPlay = screenData.autoPlay,
                url = screenData.url
            )
            is ScreenData.DigitalOfferDetail -> ScreenDataUiModel.DigitalOffersDetail(
                autoPlay = screenData.autoPlay,
                id = screenData.id
            )
            is ScreenData.Settings -> ScreenDataUiModel.Settings(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.SettingsJD -> ScreenDataUiModel.SettingsJD(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.SettingsMyTeam -> ScreenDataUiModel.SettingsMyTeam(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.SettingsNotifications -> ScreenDataUiModel.SettingsNotifications(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.SettingsPrivacy -> ScreenDataUiModel.SettingsPrivacy(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.SettingsReadOptions -> ScreenDataUiModel.SettingsReadOptions(
                autoPlay = screenData.autoPlay
            )
            is ScreenData.SettingsProfile ->
                ScreenDataUiModel.SettingsProfile(
                    autoPlay = screenData.autoPlay
                )
            is ScreenData.Gaucha -> ScreenDataUiModel.Gaucha(
                autoPlay = screenData.autoPlay,
                url = screenData.url
            )
            is ScreenData.Login -> ScreenDataUiModel.Login(
                autoPlay = screenData.autoPlay
            )
        }
    }

    /**
     * The two results differ only in schemeSectionLevel. An external URL leaves it at the
     * UiModel's default, while an internal one sets -1, the same value every internal-link branch
     * in this object uses.
     */
    private fun mapArticleDetail(
        data: ScreenData.ArticleDetail,
        isExternalUrl: Boolean
    ): ScreenDataUiModel {

        return if (isExternalUrl) ScreenDataUiModel.ArticleDetail(
            autoPlay = data.autoPlay,
            sections = data.sections,
            friendlyTitle = data.friendlyTitle,
            isCover = data.isCover,
            url = data.url
        ) else ScreenDataUiModel.ArticleDetail(
            autoPlay = data.autoPlay,
            sections = data.sections,
            friendlyTitle = data.friendlyTitle,
            isCover = data.isCover,
            schemeSectionLevel = -1,
            url = data.url
        )

    }

    /**
     * Same rule as article detail: -1 for internal links and the default level for external ones.
     * sections, page and url pass through unchanged in both cases.
     */
    private fun mapLatestNews(
        data: ScreenData.LatestNews,
        isExternalUrl: Boolean
    ): ScreenDataUiModel {

        return if (isExternalUrl) ScreenDataUiModel.LatestNews(
            autoPlay = data.autoPlay,
            sections = data.sections,
            page = data.page,
            url = data.url
        ) else ScreenDataUiModel.LatestNews(
            autoPlay = data.autoPlay,
            sections = data.sections,
            page = data.page,
            url = data.url,
            schemeSectionLevel = -1
        )
    }

    /**
     * Tag listings never set a scheme level, because isExternalUrl is not passed here.
     */
    private fun mapLatestNewsByTag(
        data: ScreenData.LatestNewsByTag
    ): ScreenDataUiModel {
        return ScreenDataUiModel.LatestNewsByTag(
            autoPlay = data.autoPlay,
            tag = data.tag,
            page = data.page,
            url = data.url
        )
    }

    private fun mapSearch(
        data: ScreenData.Search
    ): ScreenDataUiModel {
        return ScreenDataUiModel.Search(
            autoPlay = data.autoPlay,
            query = data.query
        )
    }

    private fun mapAuthorsAZ(
        data: ScreenData.AuthorsAZ
    ): ScreenDataUiModel {
        return ScreenDataUiModel.AuthorsAZ(
            autoPlay = data.autoPlay,
            sections = data.sections
        )
    }

    /**
     * Returns the concrete TeamSchedule type rather than the base model. The team comes from the
     * ScreenData itself, not from the user's selection.
     */
    private fun mapTeamSchedule(
        data: ScreenData.TeamSchedule
    ): ScreenDataUiModel.TeamSchedule {
        return ScreenDataUiModel.TeamSchedule(
            autoPlay = data.autoPlay,
            teamSelectedType = data.teamSelectedType,
            url = data.url,
            secondaryColor = data.secondaryColor
        )
    }

    /**
     * There are three outcomes: an internal link gives -1, an external link with TRICOLOR or
     * COLORADO selected keeps the default level, and an external link with any other selection
     * gets 2. For example, an external sports article read with COLORADO selected keeps the
     * default level.
     */
    private fun mapSportsArticleDetail(
        data: ScreenData.SportsArticleDetail,
        isExternalUrl: Boolean,
        team: TeamSelectedType
    ): ScreenDataUiModel {

        val isTricolorOrColorado = (team == TeamSelectedType.TRICOLOR) || (team == TeamSelectedType.COLORADO)

        return if (isExternalUrl) {

            if (isTricolorOrColorado) ScreenDataUiModel.ArticleDetail(
                autoPlay = data.autoPlay,
                sections = data.sections,
                friendlyTitle = data.friendlyTitle,
                isCover = data.isCover,
                url = data.url
            ) else ScreenDataUiModel.ArticleDetail(
                autoPlay = data.autoPlay,
                sections = data.sections,
                friendlyTitle = data.friendlyTitle,
                isCover = data.isCover,
                schemeSectionLevel = 2,
                url = data.url
            )
        } else ScreenDataUiModel.ArticleDetail(
            autoPlay = data.autoPlay,
            sections = data.sections,
            friendlyTitle = data.friendlyTitle,
            isCover = data.isCover,
            schemeSectionLevel = -1,
            url = data.url
        )
    }

    /**
     * An external link while TRICOLOR is selected gets level 2, an external link with any other
     * selection keeps the default, and an internal link is always -1. This is the reverse of the
     * sports mapper, where a TRICOLOR selection keeps the default for external links.
     */
    private fun mapGremioArticleDetail(
        data: ScreenData.GremioArticleDetail,
        isExternalUrl: Boolean,
        team: TeamSelectedType
    ): ScreenDataUiModel {

        return if (isExternalUrl) {

            if (team == TeamSelectedType.TRICOLOR) {
                ScreenDataUiModel.ArticleDetail(
                    autoPlay = data.autoPlay,
                    sections = data.sections,
                    friendlyTitle = data.friendlyTitle,
                    isCover = data.isCover,
                    schemeSectionLevel = 2,
                    url = data.url
                )
            } else {
                ScreenDataUiModel.ArticleDetail(
                    autoPlay = data.autoPlay,
                    sections = data.sections,
                    friendlyTitle = data.friendlyTitle,
                    isCover = data.isCover,
                    url = data.url
                )
            }

        } else {
            ScreenDataUiModel.ArticleDetail(
                autoPlay = data.autoPlay,
                sections = data.sections,
                friendlyTitle = data.friendlyTitle,
                isCover = data.isCover,
                schemeSectionLevel = -1,
                url = data.url
            )
        }
    }

    /**
     * Mirrors the Gremio mapper but keys on COLORADO instead of TRICOLOR. An external link with
     * COLORADO selected gets level 2, any other external case keeps the default, and internal
     * links get -1.
     */
    private fun mapInterArticleDetail(
        data: ScreenData.InterArticleDetail,
        isExternalUrl: Boolean,
        team: TeamSelectedType
    ): ScreenDataUiModel {

        return if (isExternalUrl) {

            if (team == TeamSelectedType.COLORADO) {
                ScreenDataUiModel.ArticleDetail(
                    autoPlay = data.autoPlay,
                    sections = data.sections,
                    friendlyTitle = data.friendlyTitle,
                    isCover = data.isCover,
                    schemeSectionLevel = 2,
                    url = data.url
                )
            } else {
                ScreenDataUiModel.ArticleDetail(
                    autoPlay = data.autoPlay,
                    sections = data.sections,
                    friendlyTitle = data.friendlyTitle,
                    isCover = data.isCover,
                    url = data.url
                )
            }

        } else {
            ScreenDataUiModel.ArticleDetail(
                autoPlay = data.autoPlay,
                sections = data.sections,
                friendlyTitle = data.friendlyTitle,
                isCover = data.isCover,
                schemeSectionLevel = -1,
                url = data.url
            )
        }
    }

    private fun mapAuthorPage(
        data: ScreenData.AuthorPage
    ): ScreenDataUiModel {
        return ScreenDataUiModel.AuthorPage(
            autoPlay = data.autoPlay,
            id = data.id
        )
    }

    /**
     * Only schemeSectionLevel varies across the three GameArea builds; id, url, tab, narrationId
     * and secondaryColor are copied unchanged.
     */
    private fun mapGameArea(
        data: ScreenData.GameArea,
        isExternalUrl: Boolean,
        team: TeamSelectedType
    ): ScreenDataUiModel {

        val isTricolorOrColorado = (team == TeamSelectedType.TRICOLOR) || (team == TeamSelectedType.COLORADO)
        // The three match flags compare the game's LiveGameTeam with the user's selection, and the
        // GRENAL flag holds for either of the two named selections.
        val isGameAreaGremioForTricolor = data.team == LiveGameTeam.GREMIO && team == TeamSelectedType.TRICOLOR
        val isGameAreaInterForColorado = data.team == LiveGameTeam.INTER && team == TeamSelectedType.COLORADO
        val isGameAreaGrenal = data.team == LiveGameTeam.GRENAL && isTricolorOrColorado

        return if (isExternalUrl) {

            // Level 2 applies when neither TRICOLOR nor COLORADO is selected, or when the game
            // matches the selection (GREMIO for TRICOLOR, INTER for COLORADO, GRENAL for either).
            // Level 0 applies otherwise. Trace: a TRICOLOR user with an INTER game and an external
            // link makes isTricolorOrColorado true and all three match flags false, so the else
            // branch gives level 0.
            if (!isTricolorOrColorado || isGameAreaGremioForTricolor || isGameAreaInterForColorado || isGameAreaGrenal) {
                ScreenDataUiModel.GameArea(
                    autoPlay = data.autoPlay,
                    id = data.id,
                    url = data.url,
                    gameAreaTab = data.gameAreaTab,
                    narrationId = data.narrationId,
                    schemeSectionLevel = 2,
                    secondaryColor = data.secondaryColor
                )

            } else {
                ScreenDataUiModel.GameArea(
                    autoPlay = data.autoPlay,
                    id = data.id,
                    url = data.url,
                    gameAreaTab = data.gameAreaTab,
                    narrationId = data.narrationId,
                    schemeSectionLevel = 0,
                    secondaryColor = data.secondaryColor
                )
            }

        } else {
            // Internal links always get -1, whatever team is selected or which team the game is
            // about.
            ScreenDataUiModel.GameArea(
                autoPlay = data.autoPlay,
                id = data.id,
                url = data.url,
                gameAreaTab = data.gameAreaTab,
                narrationId = data.narrationId,
                schemeSectionLevel = -1,
                secondaryColor = data.secondaryColor
            )
        }
    }

    /**
     * Championship tables open as in-app web views with the menu hidden. schemeSectionLevel is
     * left at its default, and the ChampionshipTable type itself never reaches the UI.
     */
    private fun mapChampionshipTable(data: ScreenData.ChampionshipTable): ScreenDataUiModel {
        return ScreenDataUiModel.WebViewInternal(
            autoPlay = data.autoPlay,
            url = data.url,
            toolbarData = ToolbarData(showMenu = false)
        )
    }

    /**
     * Only reached when the KitKat check in map is false. It sets scheme level 0 and shows the
     * menu, unlike the championship and weather web views.
     */
    private fun mapCoverSpecials(data: ScreenData.CoverSpecials): ScreenDataUiModel {
        return ScreenDataUiModel.WebViewInternal(
            autoPlay = data.autoPlay,
            url = data.url,
            toolbarData = ToolbarData(showMenu = true),
            schemeSectionLevel = 0
        )
    }

    /**
     * The fixed title replaces whatever the page would otherwise show in the toolbar, and the menu
     * is hidden.
     */
    private fun mapWeather(data: ScreenData.Weather): ScreenDataUiModel {
        val title = "PREVISÃO DO TEMPO | CLICTEMPO"
        val toolbarData = ToolbarData(title = title, showMenu = false)

        // The notification deny dialog is turned off only for this web view; the other internal
        // web views keep the model's default.
        return ScreenDataUiModel.WebViewInternal(
            autoPlay = data.autoPlay,
            url = data.url,
            toolbarData = toolbarData,
            isNotificationDenyDialogEnabled = false
        )
    }

    /**
     * Only autoPlay and url are passed, so toolbarData, scheme level and the dialog flag take
     * their UiModel defaults.
     */
    private fun mapWebViewInternal(
        data: ScreenData.WebViewInternal
    ): ScreenDataUiModel {
        return ScreenDataUiModel.WebViewInternal(
            autoPlay = data.autoPlay,
            url = data.url
        )
    }

    /**
     * The external model takes only the URL, so the input's autoPlay is dropped here for both
     * direct WebViewExternal targets and KitKat cover specials.
     */
    private fun mapWebViewExternal(
        data: ScreenData.WebViewExternal
    ): ScreenDataUiModel {
        return ScreenDataUiModel.WebViewExternal(
            url = data.url
        )
    }
}
