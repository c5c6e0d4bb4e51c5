/*
 * Turns user actions and screen views across the app into Firebase Analytics events and one user
 * property. Each public method builds a Bundle of string parameters under shared keys such as
 * action, label, title, content_type and item_id. It passes that Bundle to one of three private
 * senders: logViewEvent for the custom "view" event, logSelectContentEvent for the library's
 * select_content event, or logEvent for any other event name. Login state, subscription and the
 * selected team are read from the injected use cases at the moment of each call, so they describe
 * that moment and not construction time. Values derived from URLs or section strings are split
 * with explodeSessions and picked by position; some are then lowercased and capped at 40
 * characters by toFirebaseValue.
 */
package com.quamevan.jornais.analytics.trackers

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.quamevan.jornais.analytics.util.emptyToNull
import com.quamevan.jornais.analytics.util.explodeSessions
import com.quamevan.jornais.analytics.util.extractGameStatusLabelFirebase
import com.quamevan.jornais.analytics.util.slugify
import com.quamevan.jornais.domain.entity.AuthorPageScreenView
import com.quamevan.jornais.domain.entity.CoverDigitaloffersScreenView
import com.quamevan.jornais.domain.entity.DigitalOfferDetailScreeView
import com.quamevan.jornais.domain.entity.ExtraAudio
import com.quamevan.jornais.domain.entity.ExtraAudioCurrentProgram
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LiveGameScreenView
import com.quamevan.jornais.domain.entity.ManagerNotificationScreenView
import com.quamevan.jornais.domain.entity.MessageFanScreenView
import com.quamevan.jornais.domain.entity.OnboardingScreenView
import com.quamevan.jornais.domain.entity.PlayerCurrentProgram
import com.quamevan.jornais.domain.entity.RegionCurrentProgram
import com.quamevan.jornais.domain.entity.ScheduleScreenView
import com.quamevan.jornais.domain.entity.ScheduleTablesScreenView
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.domain.entity.ScreenView
import com.quamevan.jornais.domain.entity.StatisticsDetailScreeView
import com.quamevan.jornais.domain.entity.TablesScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.entity.VoteManOfTheMatchSendScreenView
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetScreenDataFromUrlUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.services.Analytics
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

/**
 * The only state held is the FirebaseAnalytics instance. Context is used once to obtain that
 * instance and is not kept. checkSubscriberUseCase is read only by setTypeUser, and
 * screenDataFromUrlUseCase only by onPushNotification. loggedUserUseCase and teamSelectedUseCase
 * are queried again on each call that needs them.
 */
class FirebaseTracker(
    private val checkSubscriberUseCase: CheckIsSubscriberGZHUseCase,
    private val loggedUserUseCase: GetLoggedUserUseCase,
    private val screenDataFromUrlUseCase: GetScreenDataFromUrlUseCase,
    private val teamSelectedUseCase: GetTeamSelectedUseCase,
    context: Context
) {
    /**
     * FirebaseAnalytics.getInstance hands back the process-wide analytics instance, so events from
     * every tracker object land in the same stream.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Sends the raw query under the action key of the custom event busca_app_gzh, with no
     * lowercasing or length cap. onClickSearch, just below, uses the library's standard search
     * event and the search_item key instead.
     */
    fun onSearch(query: String) {
        logEvent(SEARCH, bundleOf(ACTION to query))
    }

    fun onClickSearch(term: String) {
        logEvent(FirebaseAnalytics.Event.SEARCH, bundleOf(SEARCH_ITEM to term))
    }

    /**
     * The shared URL is sent unmodified as the label of the custom compartilhar_app_gzh event.
     */
    fun onShare(url: String) {
        logEvent(SHARE_APP_GZH, bundleOf(LABEL to url))
    }

    /**
     * Only an article-detail result produces an event; any other ScreenData resolved from the URL
     * logs nothing. The second argument to execute is passed through as given.
     */
    fun onPushNotification(url: String) {
        val screenData = screenDataFromUrlUseCase.execute(url, true)
        if (screenData is ScreenData.ArticleDetail) {
            // For example, sections "/politica" and id "123" give action "politica" and label
            // "/politica/123". Only the leading slash is removed for the action.
            val action = screenData.sections.removePrefix("/")
            val label = screenData.sections + "/" + screenData.id
            logEvent(
                PUSH, bundleOf(ACTION to action, LABEL to label)
            )
        }
    }

    /**
     * Each listed ScreenView type is routed to its own builder. Any other type falls into the else
     * branch, whose empty-string value is evaluated and discarded, so nothing is logged for it
     * through this path.
     */
    fun onScreenView(screen: ScreenView) {
        when (screen) {
            is OnboardingScreenView -> logOnboardingScreenView(screen)
            is ScheduleScreenView -> logScheduleScreenView()
            is ManagerNotificationScreenView -> logNotificationsScreenView()
            is ScheduleTablesScreenView -> logScheduleTablesScreenView(screen)
            is TablesScreenView -> logTablesScreenView()
            is StatisticsDetailScreeView -> logStatisticsDetailScreenView(screen)
            is DigitalOfferDetailScreeView -> onDigitalOfferDetailScreenView(screen)
            else -> NO_ACTION
        }
    }

    /**
     * The bundle is built only from constants, so every call sends identical params to the view
     * event whatever screen is passed.
     */
    fun onCoverDigitalOfferScreenView(screen: CoverDigitaloffersScreenView) {
        logViewEvent(
            bundleOf(
                ACTION to COVER_DIGITAL_OFFERS_ACTION,
                TITLE to COVER_DIGITAL_OFFERS_TITLE,
                LABEL to COVER_DIGITAL_OFFERS_LABEL
            )
        )
    }

    /**
     * Reached both directly and through onScreenView. Like the cover version, it sends a fixed
     * action, title and label.
     */
    fun onDigitalOfferDetailScreenView(screen: DigitalOfferDetailScreeView) {
        logViewEvent(
            bundleOf(
                ACTION to DIGITAL_OFFERS_ACTION,
                TITLE to DIGITAL_OFFERS_TITLE,
                LABEL to DIGITAL_OFFERS_LABEL
            )
        )
    }

    /**
     * Fixed action and label with no title, logged as a view.
     */
    private fun logNotificationsScreenView() {
        logViewEvent(
            bundleOf(
                ACTION to NOTIFICATIONS_ACTION,
                LABEL to NOTIFICATIONS_LABEL
            )
        )
    }

    /**
     * Only page 1 logs, so stepping through later onboarding pages adds no further view events.
     */
    private fun logOnboardingScreenView(screen: OnboardingScreenView) {
        if (screen.page == 1) logViewEvent(bundleOf(ACTION to ONBOARDING_ACTION))
    }

    /**
     * Fixed action "programacao" and label "/programacao", logged as a view.
     */
    private fun logScheduleScreenView() {
        logViewEvent(
            bundleOf(
                ACTION to SCHEDULE_ACTION,
                LABEL to SCHEDULE_LABEL
            )
        )
    }

    /**
     * Element 4 of the exploded URL feeds both title and label. If that element is "brasileirao",
     * the title is "calendario de jogos - brasileirao" and the label is
     * "/esportes/calendario/brasileirao".
     */
    private fun logScheduleTablesScreenView(screen: ScheduleTablesScreenView) {
        val idTournament = screen.url.explodeSessions().getOrNull(4)
        val label = SCHEDULE_TABLES_LABEL + idTournament
        logViewEvent(
            bundleOf(
                ACTION to SCHEDULE_TABLES_ACTION,
                TITLE to SCHEDULE_TABLES_ACTION + " - " + idTournament,
                LABEL to label
            )
        )
    }

    /**
     * Fixed action, title and label for the championship tables cover, logged as a view.
     */
    private fun logTablesScreenView() {
        logViewEvent(
            bundleOf(
                ACTION to TABLES_ACTION,
                TITLE to TABLES_TITLE,
                LABEL to TABLES_LABEL
            )
        )
    }

    /**
     * The title becomes "estatisticas do time" when isTeamDetail is true, otherwise "estatisticas
     * do jogador". The championship is the label, and the action comes from the currently selected
     * team through getTeamSelectedLabel.
     */
    private fun logStatisticsDetailScreenView(screen: StatisticsDetailScreeView) {
        val label = if (screen.isTeamDetail) STATISTICS_TEAM else STATISTICS_PLAYER
        val teamTupe = teamSelectedUseCase.execute().teamSelectedType

        val data = bundleOf(
            TITLE to (STATISTICS_TITLE + label),
            LABEL to screen.championship,
            ACTION to getTeamSelectedLabel(teamTupe)

        )
        // The player name is only attached when it has non-whitespace text, so team-detail views
        // without a player carry no nome_jogador key at all.
        if (screen.playerName.isNotBlank()) {
            data.putString(PLAYER_NAME, screen.playerName)
        }
        logViewEvent(data)
    }

    /**
     * The scale number is appended to the label. For example, scale 2 gives "acessibilidade - 2".
     * The event is the local select_content name sent through logEvent, with action "select" and a
     * fixed content type.
     */
    fun onFontScaleSelected(scale: Int) {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                ACTION to SELECT,
                LABEL to READ_OPTIONS_LABEL + scale,
                TITLE to READ_OPTIONS_TITLE_FONT_SCALE,
                CONTENT_TYPE to CLICK_READ_OPTIONS
            )
        )
    }

    /**
     * The reading mode is prefixed with "jornal digital - ", so typeRead "texto" is sent as
     * "jornal digital - texto". Caller strings are otherwise passed through as the view's action,
     * label and title.
     */
    fun onClickConsumeEdition(action: String, label: String, title: String, typeRead: String) {
        logViewEvent(
            bundleOf(
                ACTION to action,
                LABEL to label,
                TITLE to title,
                TYPE_READING to JORNAL_DIGITAL_TYPE_READING + typeRead
            )
        )
    }

    /**
     * Logs percentage_viewed with the caller's action, label and title exactly as given.
     */
    fun onClickStopAndConsumeEdition(action: String, label: String, title: String) {
        logEvent(
            PERCENTAGE_VIEWED,
            bundleOf(
                ACTION to action,
                LABEL to label,
                TITLE to title
            )
        )
    }

    /**
     * The action is fixed to the individual-edition constant; label and title come from the
     * caller, and the event is a view.
     */
    fun onClickEditionToRead(label: String, title: String) {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_CONSUME_EDITION_ACTION,
                LABEL to label,
                TITLE to title
            )
        )
    }

    /**
     * Logs add_to_favorite with the individual-edition action and caller-supplied label and title,
     * with no reading mode.
     */
    fun onClickFavoriteEdition(label: String, title: String) {
        logEvent(
            ADD_TO_FAVORITE,
            bundleOf(
                ACTION to JORNAL_DIGITAL_CONSUME_EDITION_ACTION,
                LABEL to label,
                TITLE to title
            )
        )
    }

    /**
     * Same add_to_favorite event as onClickFavoriteEdition, but the caller chooses the action and
     * the mode is added as tipo_leitura.
     */
    fun onClickConsumeAndFavoriteEdition(action: String, label: String, title: String, mode: String) {
        logEvent(
            ADD_TO_FAVORITE,
            bundleOf(
                ACTION to action,
                LABEL to label,
                TITLE to title,
                TYPE_READING to JORNAL_DIGITAL_TYPE_READING + mode
            )
        )
    }

    /**
     * The item id is cut before the first " -". For example, "edicao 10 - capa" becomes "edicao
     * 10", and a string without " -" is sent whole.
     */
    fun onClickConsumeAndShare(itemId: String, contentType: String, mode: String) {
        logEvent(
            SHARE,
            bundleOf(
                TYPE_READING to JORNAL_DIGITAL_TYPE_READING + mode,
                CONTENT_TYPE to contentType,
                ITEM_ID to itemId.substringBefore(" -")
            )
        )
    }

    /**
     * Fixed action, label and title for opening the sections list, logged as a view.
     */
    fun onClickOpenBooks() {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_BOOKS_ACTION,
                LABEL to JORNAL_DIGITAL_LABEL,
                TITLE to JORNAL_DIGITAL_BOOKS_TITLE
            )
        )
    }

    /**
     * Same action and label as onClickOpenBooks, but the title is the caller's string.
     */
    fun onClickOpenHomeBook(title: String) {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_BOOKS_ACTION,
                LABEL to JORNAL_DIGITAL_LABEL,
                TITLE to title
            )
        )
    }

    /**
     * Sent as select_content with the sections action reused as content type and the caller's id
     * as item.
     */
    fun onClickBooksAndGotoHome(itemId: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to JORNAL_DIGITAL_BOOKS_ACTION,
                ITEM_ID to itemId
            )
        )
    }

    /**
     * The tab name becomes the title of the saved-items view event.
     */
    fun onClickSavedItems(tabName: String) {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_SAVED_ITEMS_ACTION,
                LABEL to JORNAL_DIGITAL_LABEL,
                TITLE to tabName
            )
        )
    }

    /**
     * Mode is prefixed with "jornal digital - " into tipo_leitura; content type and item come from
     * the caller.
     */
    fun onClickSelectBookFormat(contentType: String, itemId: String, mode: String) {
        logSelectContentEvent(
            bundleOf(
                TYPE_READING to JORNAL_DIGITAL_TYPE_READING + mode,
                CONTENT_TYPE to contentType,
                ITEM_ID to itemId
            )
        )
    }

    /**
     * Content type is fixed to "destaque", and the edition type is prefixed into tipo_leitura.
     */
    fun onClickCoverNewspaperOrText(itemId: String, editionType: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to JORNAL_DIGITAL_HIGHLIGHT_CONTENT_TYPE,
                TYPE_READING to JORNAL_DIGITAL_TYPE_READING + editionType,
                ITEM_ID to itemId
            )
        )
    }

    /**
     * Fixed action, label and title for the archive cover, logged as a view.
     */
    fun onClickCollectionCover() {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_COVER_COLLECTION_ACTION,
                LABEL to JORNAL_DIGITAL_LABEL,
                TITLE to JORNAL_DIGITAL_COVER_COLLECTION_TITLE
            )
        )
    }

    /**
     * The content type constant ends in a trailing space, which is sent as part of the value.
     */
    fun onClickItemCollection(item: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to JORNAL_DIGITAL_COVER_COLLECTION_CONTENT_TYPE,
                ITEM_ID to item
            )
        )
    }

    /**
     * Fixed action, label and title for the highlights cover, logged as a view.
     */
    fun onClickJDCover() {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_COVER_ACTION,
                LABEL to JORNAL_DIGITAL_LABEL,
                TITLE to JORNAL_DIGITAL_COVER_TITLE
            )
        )
    }

    /**
     * Both values are passed straight through into select_content.
     */
    fun onClickEditionOrBook(contentType: String, itemId: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to itemId
            )
        )
    }

    /**
     * isPio picks "pioneiro" over "jornal digital" as content type. The date text is converted to
     * a String and lowercased with the device's default locale before being used as item id.
     */
    fun onClickNewspapper(isPio: Boolean, date: CharSequence) {
        val contentType = if (isPio) JORNAL_DIGITAL_CONTENT_TYPE_PIO else JORNAL_DIGITAL_CONTENT_TYPE
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to date.toString().lowercase(Locale.getDefault())
            )
        )
    }

    /**
     * A null logged user maps to "signwall" and any logged user to "paywall". The title is
     * lowercased with the default locale, and the label is fixed to the individual-edition
     * constant.
     */
    fun onShowSignwallOrPaywall(title: String) {
        val action = if (loggedUserUseCase.execute() == null) SIGN_WALL else PAY_WALL
        logViewEvent(
            bundleOf(
                ACTION to action,
                LABEL to JORNAL_DIGITAL_CONSUME_EDITION_ACTION,
                TITLE to title.lowercase(Locale.getDefault())
            )
        )
    }

    /**
     * Fixed content type for the billing notice modal; the caller's event string becomes the item
     * id.
     */
    fun onClickEventBillingNotice(event: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to ANALYTICS_EVENT_BILLING_NOTICE_MODAL,
                ITEM_ID to event
            )
        )
    }

    /**
     * Mode is prefixed into tipo_leitura; content type and item id come from the caller.
     */
    fun onClickTypeToRead(contentType: String, itemId: String, mode: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                TYPE_READING to JORNAL_DIGITAL_TYPE_READING + mode,
                ITEM_ID to itemId
            )
        )
    }

    /**
     * The gallery URL is sent unmodified as the action of galeria_de_imagens_app_gzh.
     */
    fun onOpenGallery(url: String) {
        logEvent(GALLERY, bundleOf(ACTION to url))
    }

    /**
     * Sets the tipo_usuario user property rather than logging an event; Firebase attaches it to
     * events logged afterwards. The login check comes first, so the subscriber check only runs for
     * logged-in users.
     */
    fun setTypeUser() {
        when {
            // No logged user gives "nao identificado", whatever the subscription state.
            loggedUserUseCase.execute() == null -> firebaseAnalytics.setUserProperty(USER_TYPE, USER_TYPE_NO_LOGIN)
            // A logged user for whom the subscriber check is true gives "assinante"; every other
            // logged user falls to "nao assinante".
            checkSubscriberUseCase.execute() -> firebaseAnalytics.setUserProperty(USER_TYPE, USER_TYPE_SUBSCRIBER)
            else -> firebaseAnalytics.setUserProperty(USER_TYPE, USER_TYPE_NO_SUBSCRIBER)
        }
    }

    /**
     * The label is "escalacao/" plus the status label plus "/" plus the team name. The content
     * type uses the hyphenated prefix "jogo-ao-vivo - " and, unlike buildLiveGameContentType, is
     * neither lowercased nor capped at 40 characters.
     */
    fun onChangeTeamLineup(url: String, nameTeam: String, status: GameState) {
        val action = status.extractGameStatusLabelFirebase()
        val label = ESCALATION_LINEUP_LABEL + action + "/" + nameTeam
        // The last URL element has "-x-" turned into " e ", so "gremio-x-inter" becomes "gremio e
        // inter".
        val section = url.explodeSessions().last().emptyToNull()?.replace(CHAMPIONSHIP_VS, " e ")
        // Element 4 is read here and has its hyphens turned into slashes when the content type is
        // assembled.
        val date = url.explodeSessions().getOrNull(4).emptyToNull()
        var contentType = GAME_LIVE_CONTENT_TYPE+ section + " - " + date?.replace("-", "/")

        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to label
            )
        )
    }

    /**
     * The label is fixed and the action is the selected team's label. addSectionsToBundle then
     * adds data_jogo and a "partida - ..." title taken from the live game's sections.
     */
    fun onStatsPlayerMatchScreenView(liveGameScreen: LiveGameScreenView, playerName: String) {
        val data = bundleOf(
            LABEL to GAME_LIVE_LABEL_ACTION,
            ACTION to getTeamSelectedLabel(teamSelectedUseCase.execute().teamSelectedType),
            PLAYER_NAME to playerName
        )
        liveGameScreen.sections.addSectionsToBundle(data, TITLE, GAME_LIVE_TITLE)
        logViewEvent(data)
    }

    /**
     * The label ends in the team name as given. The fixed item id passes through toFirebaseValue
     * unchanged, because it is already lowercase and 23 characters long.
     */
    fun onClickPlayerMatchStatistics(sections: String, playerName: String, teamName: String) {
        val label = "/escalacao/jogo-ao-vivo/$teamName"
        val contentType = sections.buildLiveGameContentType()

        logSelectContentEvent(
            bundleOf(
                LABEL to label,
                CONTENT_TYPE to contentType,
                ITEM_ID to STATISTICS_PLAYER_MATCH_ITEM_ID.toFirebaseValue(),
                PLAYER_NAME to playerName
            )
        )
    }

    /**
     * The content type is built from the sections by buildLiveGameContentType; the item id is
     * fixed to "enviar mensagem".
     */
    fun onClickMessageFan(sections: String) {
        val contentType = sections.buildLiveGameContentType()
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to MESSAGE_FAN
            )
        )
    }

    /**
     * The content-type prefix is the enum's own title property, not the
     * tricolorgzh/coloradogzh/esportes mapping that onClickPlayerStatistics applies to the current
     * team.
     */
    fun onClickChampionshipStatistics(name: String, teamSelectedType: TeamSelectedType) {
        val teamLabel = teamSelectedType.title
        val contentType = teamLabel + CHAMPIONSHIP_STATISTICS_CONTENT_TYPE
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to name
            )
        )
    }

    /**
     * The team prefix is read fresh from the selected-team use case and mapped by
     * getTeamSelectedLabel. For TRICOLOR, the content type is "tricolorgzh - estatisticas do
     * jogador".
     */
    fun onClickPlayerStatistics(playerName: String, championship: String) {
        val teamLabel = getTeamSelectedLabel(teamSelectedUseCase.execute().teamSelectedType)
        val contentType = teamLabel + PLAYER_STATISTICS_CONTENT_TYPE
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to championship,
                PLAYER_NAME to playerName
            )
        )
    }

    /**
     * TRICOLOR maps to "tricolorgzh" and COLORADO to "coloradogzh"; every other TeamSelectedType
     * falls back to "esportes".
     */
    private fun getTeamSelectedLabel(teamSelectedType: TeamSelectedType): String = when (teamSelectedType) {
        TeamSelectedType.TRICOLOR -> TRICOLOR_HOME
        TeamSelectedType.COLORADO -> COLORADO_HOME
        else -> SPORTS_HOME
    }


    /**
     * getCoverLabel is always called with true here, so the content type depends only on which
     * path fragment the URL contains, and is null when none of the three matches.
     */
    fun onClickCarrouselGame(url: String, isLive: Boolean) {
        val explodeUrl = url.explodeSessions()
        val contentType = url.getCoverLabel(true)
        val itemId = explodeUrl.buildCarrouselItemId(isLive)

        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to itemId
            )
        )
    }

    /**
     * A live game gets the "Carrousel - " prefix and any other gets "Acompanhe - ", followed by
     * the last URL element with "-x-" turned into " e ". For example, a live "gremio-x-inter"
     * gives "Carrousel - gremio e inter", with its case and length kept.
     */
    private fun List<String>.buildCarrouselItemId(isLive: Boolean): String =
        (if (isLive) CLICK_CARROUSEL_LIVE_GAME_ITEM_ID else CLICK_CARROUSEL_ACOMPANHE_ITEM_ID) +
            last().emptyToNull()?.replace(CHAMPIONSHIP_VS, " e ")

    /**
     * Fixed content type "exibir mais" with the caller's item id.
     */
    fun onLoadMore(itemId: String) {
        logSelectContentEvent(
            bundleOf(CONTENT_TYPE to SHOW_MORE_CONTENT_TYPE, ITEM_ID to itemId)
        )
    }

    /**
     * The three outcomes are: paywall and logged in gives "paywall"; paywall without login gives
     * "signwall"; no paywall gives the selected team's label. The team use case is only queried in
     * that last case.
     */
    private fun getAccessStatus(hasPaywall: Boolean): String {
        val hasLogged = loggedUserUseCase.execute() != null
        val result = when {
            (hasPaywall && hasLogged) -> PAY_WALL
            (hasPaywall) -> SIGN_WALL
            else -> getTeamSelectedLabel(teamSelectedUseCase.execute().teamSelectedType)
        }
        return result
    }

    /**
     * An error on the screen takes precedence. It logs "erro de carregamento" with the error text
     * as title and "/" plus the URL as label, and skips the access status and the sections
     * entirely.
     */
    fun onLiveGameScreenView(liveGameScreenView: LiveGameScreenView) {
        val params = Bundle()
        if (liveGameScreenView.error != null) {
            params.putString(ACTION, GAME_LIVE_ERROR)
            params.putString(TITLE, liveGameScreenView.error)
            params.putString(LABEL, "/" + liveGameScreenView.url)
        } else {
            params.putString(ACTION, getAccessStatus(liveGameScreenView.hasPaywall))
            // Combines the slugified content type and the game status label into a two-part path,
            // for example "/futebol/encerrado" if those are the two pieces.
            val label = "/${liveGameScreenView.contentType.slugify()}/${liveGameScreenView.gameStatus?.extractGameStatusLabelFirebase()}"
            params.putString(LABEL, label)
            // Title and data_jogo are filled from the sections only in the non-error branch.
            liveGameScreenView.sections.addSectionsToBundle(params, TITLE, GAME_LIVE_TITLE)
        }
        logViewEvent(params)
    }

    /**
     * The label is the screen's label plus "/enviar". Here the sections fill the action key, with
     * the "mensagem ao comentarista" prefix, rather than the title.
     */
    fun onMessageFanScreenView(messageFanScreenView: MessageFanScreenView) {
        val label = "${messageFanScreenView.label}/${MESSAGE_FAN_LABEL_SEND}"
        val data = bundleOf(
            TITLE to MESSAGE_FAN_TITLE, LABEL to label
        )
        messageFanScreenView.sections.addSectionsToBundle(data, ACTION, MESSAGE_FAN_ACTION)
        logViewEvent(data)
    }

    /**
     * Mirrors onMessageFanScreenView for the confirmation screen: the label ends in "/enviado" and
     * the title is "mensagem enviada".
     */
    fun onMessageFanSendScreenView(messageFanScreenView: MessageFanScreenView) {
        val label = "${messageFanScreenView.label}/${MESSAGE_FAN_SEND_LABEL_SEND}"
        val data = bundleOf(
            TITLE to MESSAGE_FAN_SEND_TITLE, LABEL to label
        )
        messageFanScreenView.sections.addSectionsToBundle(data, ACTION, MESSAGE_FAN_ACTION)
        logViewEvent(data)
    }

    /**
     * The team comes from the argument rather than the use case. The section-derived title and
     * date are added before logging the custom enviar_mensagem event.
     */
    fun onSendMessageFan(teamSelectedType: TeamSelectedType, sections: String, label: String) {
        val bundle = bundleOf(
            ACTION to getTeamSelectedLabel(teamSelectedType),
            LABEL to label
        )
        sections.addSectionsToBundle(bundle, TITLE, GAME_LIVE_TITLE)
        logEvent(MESSAGE_FAN_SEND_MESSAGE_EVENT, bundle)
    }

    fun onClickStartVotation(section: String, isChangeVote: Boolean) {
        // The if expression is the right-hand operand of +, so the label is
        // "/escalacao/jogo-ao-vivo/trocou-craque" when changing a vote, otherwise
        // "/escalacao/jogo-ao-vivo/vote".
        val label = "/escalacao/jogo-ao-vivo/" + if (isChangeVote) "trocou-craque" else "vote"
        val bundle = bundleOf(
            ACTION to getTeamSelectedLabel(teamSelectedUseCase.execute().teamSelectedType),
            LABEL to label
        )
        section.addSectionsToBundle(bundle, TITLE, GAME_LIVE_TITLE)
        logEvent(START_VOTATION_EVENT, bundle)
    }

    /**
     * The item id is the 20-character prefix "craque da partida - " plus the team, lowercased and
     * capped at 40. Team names longer than 20 characters are therefore cut.
     */
    fun onClickVoteManOfTheMatch(sections: String, votePlayer: String, voteTeam: String) {
        val itemId = STATISTICS_PLAYER_MATCH_ITEMD_ID_VALUE + voteTeam
        val contentType = sections.buildLiveGameContentType()
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to itemId.toFirebaseValue(),
                PLAYER_NAME to votePlayer
            )
        )
    }

    /**
     * The title prefix "votou no craque - " is 18 characters, so after toFirebaseValue at most 22
     * characters of the team name survive. The sections fill the action with the "craque da
     * partida" prefix.
     */
    fun onSuccessVoteScreenView(voteManOfTheMatchSendScreenView: VoteManOfTheMatchSendScreenView) {
        val data = bundleOf(
            TITLE to (VOTE_SUCCESS_TITLE + voteManOfTheMatchSendScreenView.voteTeam).toFirebaseValue(),
            LABEL to VOTE_SUCCESS_LABEL,
            PLAYER_NAME to voteManOfTheMatchSendScreenView.votePlayer
        )
        voteManOfTheMatchSendScreenView.sections.addSectionsToBundle(data, ACTION, VOTE_PLAYER)
        logViewEvent(data)
    }

    /**
     * Sends the fixed action "whatsapp" under the player event name.
     */
    fun onOpenWhatsAppPlayer() {
        logEvent(GAME_LIVE_APP_GZH, bundleOf(ACTION to PLAYER_ACTION_TO_WHATSAPP))
    }

    /**
     * Play or stop picks the "play - " or "stop - " prefix. For a region program, the lowercased
     * region name follows, so "Norte" with play gives "play - norte", and the program name becomes
     * the label.
     */
    fun onPlayAudio(playerCurrentProgram: PlayerCurrentProgram, play: Boolean) {
        val prefix = if (play) PLAYER_ACTION_TO_PLAY else PLAYER_ACTION_STOP
        // The when has no else branch, so as an expression it compiles only while these two
        // subtypes cover every PlayerCurrentProgram; a new subtype needs its own branch here.
        val bundle = when (playerCurrentProgram) {
            is RegionCurrentProgram -> {
                val radio = playerCurrentProgram.regionData.name.lowercase(Locale.getDefault())
                bundleOf(
                    ACTION to prefix + radio,
                    LABEL to playerCurrentProgram.program.name
                )
            }

            is ExtraAudioCurrentProgram -> {
                // Extra audio sends only the action built from its lowercased name, with no label.
                val extraAudio = playerCurrentProgram.extraAudio.name.lowercase(Locale.getDefault())
                bundleOf(
                    ACTION to prefix + extraAudio
                )
            }
        }
        logEvent(GAME_LIVE_APP_GZH, bundle)
    }

    /**
     * Fixed action "canal escolhido" with the extra audio's name, as given, as the label.
     */
    fun onSelectExtraAudio(extraAudio: ExtraAudio) {
        logEvent(
            GAME_LIVE_APP_GZH,
            bundleOf(
                ACTION to PLAYER_ACTION_CHOOSE_CHANNEL,
                LABEL to extraAudio.name
            )
        )
    }

    /**
     * The caller's item id goes under the fixed tables content type.
     */
    fun onClickTable(itemId: String) {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to TABLES_CONTENT_TYPE,
                ITEM_ID to itemId
            )
        )
    }

    fun onClickCalendar(
        urlSchedule: String,
        urlGame: String,
        scheduleChampionShipTableActionType: Analytics.ScheduleChampionShipTableActionType
    ) {
        // The league is element 4 of the schedule URL with "gzh" appended directly, with no
        // separator.
        val league = urlSchedule.explodeSessions().getOrNull(4) + "gzh"
        val explodeUrlGame = urlGame.explodeSessions()
        // Element 7 comes before element 6 of the game URL, joined by " - ", to form the item id.
        val homeVs = explodeUrlGame.getOrNull(7) + " - " + explodeUrlGame.getOrNull(6)
        // The content type is "calendario de jogos - " plus the league, then " - " and the action
        // type's type string.
        val contentType = SCHEDULE_TABLES_CONTENT_TYPE + league + " - " + scheduleChampionShipTableActionType.type

        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to homeVs
            )
        )
    }

    fun onClickDigitalOffer(
        selectionActionType: Analytics.DigitalOfferSelectionAction,
        advertiserId: String?
    ) {
        // HIGHLIGHTED logs select_content with the advertiser id, or an empty string when it is
        // null. MORE_INFO logs a fixed view. Every other selection action logs nothing.
        when (selectionActionType) {
            Analytics.DigitalOfferSelectionAction.HIGHLIGHTED -> logSelectContentEvent(
                bundleOf(
                    CONTENT_TYPE to DIGITAL_OFFERS_CONTENT_TYPE,
                    ITEM_ID to (advertiserId ?: "")
                )
            )
            Analytics.DigitalOfferSelectionAction.MORE_INFO -> logViewEvent(
                bundleOf(
                    ACTION to MORE_INFO_ACTION,
                    TITLE to MORE_INFO_TITLE,
                    LABEL to MORE_INFO_LABEL
                )
            )
            else -> Unit
        }
    }

    /**
     * Same content type as the other live-game clicks; the championship name is the item id.
     */
    fun onClickChampionshipHeaderGame(sections: String, championship: String) {
        val contentType = sections.buildLiveGameContentType()
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to contentType,
                ITEM_ID to championship
            )
        )
    }

    /**
     * Missing pieces become empty strings instead of being skipped. With last element
     * "gremio-x-inter" and element 4 "10-05", the result is "jogo ao vivo - gremio e inter -
     * 10/05". The 15-character prefix leaves 25 characters for section and date before the
     * 40-character cap.
     */
    private fun String.buildLiveGameContentType(): String {
        val date = this.explodeSessions().getOrNull(4).emptyToNull()?.replace("-", "/").orEmpty()
        val section = this.explodeSessions().lastOrNull().emptyToNull()?.replace(CHAMPIONSHIP_VS, " e ").orEmpty()
        val contentType = LIVE_GAME_CONTENT_TYPE + section + " - " + date
        return contentType.toFirebaseValue()
    }

    /**
     * The checks run in order, so a URL containing both "/inter" and "/gremio" is labelled
     * coloradogzh. A URL containing none of the three gives null.
     */
    private fun String.getCoverLabel(isCover: Boolean): String? {
        if (!isCover) return null
        return when {
            contains("/inter") -> COVER_LABEL_COLORADO
            contains("/gremio") -> COVER_LABEL_TRICOLOR
            contains("/esportes") -> COVER_LABEL_ESPORTES
            else -> null
        }
    }

    /**
     * The chosen menu URL is the label of menu_app_gzh, with the fixed action "opcao escolhida".
     */
    fun onOpenmenuItem(url: String) {
        logEvent(MENU_APP_GZH, bundleOf(ACTION to MENU_APP_GZH_ACTION_CHOOSE, LABEL to url))
    }

    /**
     * The tab action's type string is the only parameter of menu_inferior_app_gzh.
     */
    fun onTabChange(action: Analytics.ChangeTabAction) {
        logEvent(MENU_BOTTOM_APP_GZH, bundleOf(ACTION to action.type))
    }

    /**
     * The article title is appended to the label base unmodified. This is sent as select_content
     * through logEvent with an explicit content type.
     */
    fun onSaveArticleFromArticle(title: String) {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "$SAVE_ARTICLE_SAVE_LABEL_BASE$title",
                ACTION to SELECT,
                TITLE to SAVE_ARTICLE_SAVE_TITLE,
                CONTENT_TYPE to SAVE_ARTICLE_SAVE_CONTENT_TYPE_BASE
            )
        )
    }

    /**
     * Same shape as onSaveArticleFromArticle, with the cover label, title and content type.
     */
    fun onSaveArticleFromCover(title: String) {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "$SAVE_ARTICLE_COVER_LABEL_BASE$title",
                ACTION to SELECT,
                TITLE to SAVE_ARTICLE_COVER_TITLE,
                CONTENT_TYPE to SAVE_ARTICLE_COVER_CONTENT_TYPE_BASE
            )
        )
    }

    /**
     * The undo event carries no content_type, unlike the two save events.
     */
    fun onUndoDeleteArticle(title: String) {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "$SAVE_ARTICLE_DELETE_LABEL_BASE$title",
                ACTION to SELECT,
                TITLE to SAVE_ARTICLE_DELETE_TITLE
            )
        )
    }

    /**
     * Logs the same "view" event name as logViewEvent, with "view" also used as the action.
     */
    fun onReadOptionsView() {
        logEvent(
            VIEW,
            bundleOf(
                ACTION to VIEW,
                LABEL to READ_OPTIONS_LABEL_VIEW,
                TITLE to READ_OPTIONS_TITLE_VIEW
            )
        )
    }

    /**
     * Despite the "view" action, this goes to select_content.
     */
    fun onOpenReadOptionsFromMenu() {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                ACTION to VIEW,
                LABEL to READ_OPTIONS_LABEL_MENU_VIEW,
                TITLE to READ_OPTIONS_TITLE_MENU_VIEW
            )
        )
    }

    /**
     * A fixed view event for the saved editions list.
     */
    fun onSavedItemsJDEditionsView() {
        logEvent(
            VIEW,
            bundleOf(
                LABEL to SAVED_ITEMS_JD_LABEL,
                ACTION to VIEW,
                TITLE to SAVED_ITEMS_JD_TITLE
            )
        )
    }

    /**
     * A fixed view event for the saved articles list.
     */
    fun onSavedItemsArticlesView() {
        logEvent(
            VIEW,
            bundleOf(
                LABEL to SAVED_ITEMS_ARTICLE_LABEL,
                ACTION to VIEW,
                TITLE to SAVED_ITEMS_ARTICLE_TITLE
            )
        )
    }

    /**
     * Both public privacy-modal handlers share one builder and differ only in the item id.
     */
    fun onClickPrivacyDisableBannerDisable() = onClickPrivacyDisableBanner(PRIVACY_BANNER_DISABLED_ITEM_ID)

    fun onClickPrivacyDisableBannerKeep() = onClickPrivacyDisableBanner(PRIVACY_BANNER_KEEP_ACTIVE_ITEM_ID)

    /**
     * Content type is fixed to the privacy settings modal constant.
     */
    private fun onClickPrivacyDisableBanner(itemId: String) = logSelectContentEvent(
        bundleOf(
            CONTENT_TYPE to PRIVACY_DISABLED_BANNER_CONTENT_TYPE,
            ITEM_ID to itemId
        )
    )

    /**
     * The privacy banner content type with item id "personalizar".
     */
    fun onClickPrivacyBannerCustomize() {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to PRIVACY_BANNER_CONTENT_TYPE,
                ITEM_ID to PRIVACY_BANNER_CUSTOMIZE_ITEM_ID
            )
        )
    }

    /**
     * The same banner content type with item id "aceito".
     */
    fun onClickPrivacyBannerUnderstood() {
        logSelectContentEvent(
            bundleOf(
                CONTENT_TYPE to PRIVACY_BANNER_CONTENT_TYPE,
                ITEM_ID to PRIVACY_BANNER_UNDERSTOOD_ITEM_ID
            )
        )
    }

    /**
     * The bundle is built only from literals, so every call sends an empty action and title, the
     * label "jornal - " and the reading type "jornal digital - texto".
     */
    fun onClickNextContent(edNumber: String, edName: String, nextPage: String) {
        logEvent(
            NEXT_CONTENT,
            bundleOf(
                ACTION to "",
                LABEL to "jornal - ",
                TITLE to "",
                TYPE_READING to "$JORNAL_DIGITAL_TYPE_READING$JORNAL_DIGITAL_TYPE_TEXT"
            )
        )
    }

    /**
     * All values are literals, sent as select_content with action "select".
     */
    fun onReadOptionsClick() {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                ACTION to SELECT,
                LABEL to "acessibilidade - tamanho fonte",
                TITLE to "Selecionar Icone Fonte",
                CONTENT_TYPE to "clique - opcoes de leitura"
            )
        )
    }

    /**
     * Literal label and title for ordering saved items by save time; no content type.
     */
    fun onOrderByLastSaved() {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "filtrar noticias salvas - ultimas salvas",
                ACTION to SELECT,
                TITLE to "Seleciona opcao filtro por ultimas salvas"
            )
        )
    }

    /**
     * Literal label and title for ordering saved items by publish date; no content type.
     */
    fun onOrderByPublishDate() {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "filtrar noticias salvas - data de publicacao",
                ACTION to SELECT,
                TITLE to "Seleciona opcao filtro por data de publicacao"
            )
        )
    }

    /**
     * Literal label and title for reaching saved items from the pop up.
     */
    fun onClickSeeItems() {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "acessar Itens Salvos a partir do pop up",
                ACTION to SELECT,
                TITLE to "Seleciona Itens Salvos a partir do pop up"
            )
        )
    }

    /**
     * Literal label and title for opening saved items from the menu.
     */
    fun onClickMenuItensSalvos() {
        logEvent(
            SELECT_CONTENT,
            bundleOf(
                LABEL to "menu - selecionar itens salvos",
                ACTION to SELECT,
                TITLE to "Seleciona opcao Itens Salvos no Menu"
            )
        )
    }

    /**
     * Reuses the archive cover title with the search-results action.
     */
    fun onCollectionSearchView() {
        logViewEvent(
            bundleOf(
                ACTION to JORNAL_DIGITAL_COLLECTION_SEARCH_ACTION,
                LABEL to JORNAL_DIGITAL_LABEL,
                TITLE to JORNAL_DIGITAL_COVER_COLLECTION_TITLE
            )
        )
    }

    /**
     * The label is "/autores/" plus name plus "/" plus id; the name is also the title, without
     * lowercasing or a length cap.
     */
    fun onAuthorPageScreenView(screen: AuthorPageScreenView) {
        logViewEvent(
            bundleOf(
                ACTION to AUTHOR_PAGE_ACTION,
                LABEL to "/autores/" + screen.name + "/" + screen.id,
                TITLE to screen.name
            )
        )
    }

    /**
     * Adds up to two keys to a caller-owned bundle. Element 4 becomes data_jogo with hyphens
     * turned to slashes, and the last element builds the title under the caller's chosen key.
     * Prefix "partida" with "gremio-x-inter" gives "partida - gremio e inter", lowercased and
     * capped at 40. An absent element leaves that key unset.
     */
    private fun String.addSectionsToBundle(
        data: Bundle,
        keyTitle: String,
        prefixTitle: String
    ) {
        val explodeSections = this.explodeSessions()
        val date = explodeSections.getOrNull(4).emptyToNull()
        if (date != null) {
            data.putString(DATE_GAME, date.replace("-", "/"))
        }
        val section = explodeSections.lastOrNull().emptyToNull()
        if (section != null) {
            val title = prefixTitle + GAME_LIVE_TITLE_HOME_AWAY + section.replace("-x-", " e ")
            data.putString(keyTitle, title.toFirebaseValue())
        }
    }

    // Lowercases the value and cuts it to the maximum length Firebase accepts
    private fun String.toFirebaseValue(): String {
        // A value of 40 characters or fewer is returned whole after lowercasing; a 45-character
        // value keeps only its first 40 lowercased characters.
        val value = this.lowercase(Locale.getDefault())
        return if (length > FIREBASE_MAX_LENGTH_ARG) {
            value.subSequence(0, FIREBASE_MAX_LENGTH_ARG).toString()
        } else value
    }

    /**
     * Uses the library's select_content event constant, so callers supply only the parameters.
     */
    private fun logSelectContentEvent(bundle: Bundle) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Uses the custom "view" event name, not the library's screen_view event.
     */
    private fun logViewEvent(bundle: Bundle) {
        firebaseAnalytics.logEvent(VIEW, bundle)
    }

    /**
     * Passes any event name straight to Firebase; callers pick the name.
     */
    private fun logEvent(event: String, data: Bundle) {
        firebaseAnalytics.logEvent(event, data)
    }

    companion object {
        /**
         * The cap applied by toFirebaseValue. Strings that skip that helper are sent at whatever
         * length they have.
         */
        const val FIREBASE_MAX_LENGTH_ARG = 40

        /**
         * The parameter key for reading mode; its value is always built as "jornal digital - "
         * plus a mode.
         */
        const val TYPE_READING = "tipo_leitura"
        /**
         * The parameter keys from here on are shared by every builder in this class.
         */
        const val CONTENT_TYPE = "content_type"
        const val TITLE = "title"
        const val ITEM_ID = "item_id"
        const val ACTION = "action"
        const val LABEL = "label"

        const val SEARCH_ITEM = "search_item"
        /**
         * Serves both as the custom event name in logViewEvent and as an action value in several
         * select_content and view events.
         */
        const val VIEW = "view"
        const val SELECT = "select"
        /**
         * Lets some methods send select_content through logEvent with their own action and title,
         * as an alternative to logSelectContentEvent.
         */
        const val SELECT_CONTENT = "select_content"

        const val MATERIA_ID = "id_materia"
        const val MATERIA_TITLE = "titulo_materia"
        const val SHOW_MORE_CONTENT_TYPE = "exibir mais"

        // NEWSPAPER

        private const val JORNAL_DIGITAL_LABEL = "jornal digital"

        private const val JORNAL_DIGITAL_COLLECTION_SEARCH_ACTION = "acervo zh - resultados"
        private const val JORNAL_DIGITAL_BOOKS_TITLE = "home de cadernos"
        private const val JORNAL_DIGITAL_COVER_COLLECTION_TITLE = "jornal digital - acervo"
        private const val JORNAL_DIGITAL_COVER_COLLECTION_ACTION = "capa – acervo zh"
        private const val JORNAL_DIGITAL_COVER_COLLECTION_CONTENT_TYPE = "Jornal digital – acervo zh "

        private const val JORNAL_DIGITAL_COVER_TITLE = "jornal digital - destaque"
        private const val JORNAL_DIGITAL_COVER_ACTION = "capa - destaque"
        private const val JORNAL_DIGITAL_HIGHLIGHT_CONTENT_TYPE = "destaque"

        private const val JORNAL_DIGITAL_BOOKS_ACTION = "jornal digital - cadernos"
        private const val JORNAL_DIGITAL_CONSUME_EDITION_ACTION = "jornal digital - edicao individual"
        private const val JORNAL_DIGITAL_SAVED_ITEMS_ACTION = "jornal digital - itens salvos"
        private const val JORNAL_DIGITAL_CONTENT_TYPE = "jornal digital"
        private const val JORNAL_DIGITAL_CONTENT_TYPE_PIO = "pioneiro"
        /**
         * The prefix joined to every tipo_leitura value.
         */
        private const val JORNAL_DIGITAL_TYPE_READING = "jornal digital - "
        private const val JORNAL_DIGITAL_TYPE_TEXT = "texto"

        private const val ANALYTICS_EVENT_BILLING_NOTICE_MODAL = "modulo de cobranca - modal"

        // AUTHOR
        private const val AUTHOR_PAGE_ACTION = "Conteudo - Autores"

        // DIGITAL OFFERS
        private const val MORE_INFO_ACTION = "ofertas digitais - catalogo - informacoes"
        private const val MORE_INFO_TITLE = "ofertas digitais"
        private const val MORE_INFO_LABEL = "/ofertas-digitais/catalogo/informacoes"
        private const val DIGITAL_OFFERS_CONTENT_TYPE = "ofertas-digitais"
        private const val DIGITAL_OFFERS_LABEL = "/ofertas-digitais/catalogo"
        private const val DIGITAL_OFFERS_TITLE = "ofertas digitais"
        private const val DIGITAL_OFFERS_ACTION = "ofertas digitais - catalogo"

        // SCREEN_VIEW
        private const val MESSAGE_FAN_TITLE = "enviar mensagem"
        private const val MESSAGE_FAN_LABEL_SEND = "enviar"
        private const val MESSAGE_FAN_ACTION = "mensagem ao comentarista"

        private const val MESSAGE_FAN_SEND_TITLE = "mensagem enviada"
        private const val MESSAGE_FAN_SEND_LABEL_SEND = "enviado"

        private const val COVER_DIGITAL_OFFERS_TITLE = "ofertas digitais"
        private const val COVER_DIGITAL_OFFERS_ACTION = "ofertas digitais - pagina"
        private const val COVER_DIGITAL_OFFERS_LABEL = "/ofertas-digitais/"

        private const val PERCENTAGE_VIEWED = "percentage_viewed"
        private const val ADD_TO_FAVORITE = "add_to_favorite"
        private const val SHARE = "share"
        private const val SHARE_APP_GZH = "compartilhar_app_gzh"
        private const val SEARCH = "busca_app_gzh"

        private const val READ_OPTIONS_LABEL_VIEW = "acessibilidade - ver opcoes leitura"
        private const val READ_OPTIONS_TITLE_VIEW = "Ver tela Opcoes de Leitura"
        private const val READ_OPTIONS_LABEL_MENU_VIEW = "acessibilidade - seleciona opcao no menu"
        private const val READ_OPTIONS_TITLE_MENU_VIEW = "Selecionar Opcoes de Leitura no Menu"
        private const val READ_OPTIONS_LABEL = "acessibilidade - "
        private const val READ_OPTIONS_TITLE_FONT_SCALE = "Selecionar o tamanho da Fonte"
        private const val CLICK_READ_OPTIONS = "clique - selecao tamanho fonte"
        private const val SAVE_ARTICLE_COVER_LABEL_BASE = "salvar materia - capa - "
        private const val SAVE_ARTICLE_COVER_TITLE = "Salvar materia - capa"
        private const val SAVE_ARTICLE_COVER_CONTENT_TYPE_BASE = "clique - salvar materia lista"
        private const val SAVE_ARTICLE_SAVE_LABEL_BASE = "salvar materia - dentro da materia - "
        private const val SAVE_ARTICLE_SAVE_TITLE = "Salvar materia - materia"
        private const val SAVE_ARTICLE_SAVE_CONTENT_TYPE_BASE = "clique - salvar materia dentro da materia"
        private const val SAVE_ARTICLE_DELETE_LABEL_BASE = "desfazer salvar materia salva - "
        private const val SAVE_ARTICLE_DELETE_TITLE = "Seleciona opcao de desfazer salvar noticia"
        private const val SAVED_ITEMS_JD_LABEL = "itens salvos - lista de edicoes"
        private const val SAVED_ITEMS_JD_TITLE = "Ver lista de edicoes salvas"
        private const val SAVED_ITEMS_ARTICLE_LABEL = "itens salvos - lista de materias"
        private const val SAVED_ITEMS_ARTICLE_TITLE = "Ver lista de materias salvas"
        private const val PRIVACY_BANNER_CUSTOMIZE_ITEM_ID = "personalizar"
        private const val PRIVACY_BANNER_UNDERSTOOD_ITEM_ID = "aceito"
        private const val PRIVACY_BANNER_CONTENT_TYPE = "banner de privacidade"
        private const val PRIVACY_DISABLED_BANNER_CONTENT_TYPE = "configuracoes de privacidade - modal"
        private const val PRIVACY_BANNER_KEEP_ACTIVE_ITEM_ID = "manter habilitado"
        private const val PRIVACY_BANNER_DISABLED_ITEM_ID = "desabilitar"

        private const val NEXT_CONTENT = "next_content"
        /**
         * The user property key that setTypeUser fills with one of the three values below.
         */
        const val USER_TYPE = "tipo_usuario"

        private const val USER_TYPE_SUBSCRIBER = "assinante"
        private const val USER_TYPE_NO_SUBSCRIBER = "nao assinante"
        private const val USER_TYPE_NO_LOGIN = "nao identificado"
        /**
         * Used as the action when a wall is shown to a user without login: by
         * onShowSignwallOrPaywall when no user is logged, and by getAccessStatus for a paywall
         * without login.
         */
        private const val SIGN_WALL = "signwall"
        private const val PAY_WALL = "paywall"
        private const val GALLERY = "galeria_de_imagens_app_gzh"

        // CHAMPIONSHIPS
        private const val CHAMPIONSHIP_VS = "-x-"

        // START_VOTATION
        private const val START_VOTATION_EVENT = "vote_agora"

        // MESSAGE_FAN
        private const val MESSAGE_FAN = "enviar mensagem"
        private const val MESSAGE_FAN_SEND_MESSAGE_EVENT = "enviar_mensagem"

        /**
         * The hyphenated prefix, used only by onChangeTeamLineup.
         */
        private const val GAME_LIVE_CONTENT_TYPE = "jogo-ao-vivo - "
        /**
         * The spaced prefix, used by buildLiveGameContentType, where its 15 characters count
         * toward the 40-character cap.
         */
        private const val LIVE_GAME_CONTENT_TYPE = "jogo ao vivo - "
        private const val ESCALATION_LINEUP_LABEL = "escalacao/"
        /**
         * The fallback label for any team selection other than TRICOLOR or COLORADO.
         */
        private const val SPORTS_HOME = "esportes"
        private const val TABLES_TITLE = "tabela de campeonatos"
        private const val TABLES_LABEL = "/esportes/tabela/capa"
        private const val TABLES_ACTION = "capa - tabela de campeonatos"
        private const val TABLES_CONTENT_TYPE = "capa - tabela de campeonatos"

        private const val SCHEDULE_TABLES_ACTION = "calendario de jogos"
        private const val SCHEDULE_TABLES_LABEL = "/esportes/calendario/"
        private const val SCHEDULE_TABLES_CONTENT_TYPE = "calendario de jogos - "

        private const val SCHEDULE_ACTION = "programacao"
        private const val SCHEDULE_LABEL = "/programacao"

        private const val ONBOARDING_ACTION = "onboarding"

        private const val GAME_LIVE_ERROR = "erro de carregamento"

        // statistics
        const val DATE_GAME = "data_jogo"
        const val PLAYER_NAME = "nome_jogador"
        private const val STATISTICS_TITLE = "estatisticas do "
        private const val STATISTICS_PLAYER = "jogador"
        private const val STATISTICS_TEAM = "time"

        // PLAYER
        private const val PLAYER_ACTION_TO_PLAY = "play - "
        private const val PLAYER_ACTION_STOP = "stop - "
        private const val PLAYER_ACTION_TO_WHATSAPP = "whatsapp"
        private const val PLAYER_ACTION_CHOOSE_CHANNEL = "canal escolhido"
        private const val GAME_LIVE_APP_GZH = "player_ao_vivo_app_gzh"

        private const val CHAMPIONSHIP_STATISTICS_CONTENT_TYPE = " - estatisticas do time"
        private const val PLAYER_STATISTICS_CONTENT_TYPE = " - estatisticas do jogador"

        /**
         * The title prefix that addSectionsToBundle places before " - " and the section for
         * live-game events.
         */
        private const val GAME_LIVE_TITLE = "partida"
        private const val GAME_LIVE_TITLE_HOME_AWAY = " - "
        private const val GAME_LIVE_LABEL_ACTION = "/escalacao/jogo-ao-vivo"

        private const val STATISTICS_PLAYER_MATCH_ITEM_ID = "estatisticas-do-jogador"
        /**
         * A 20-character prefix, which leaves 20 characters of the vote item id for the team name.
         */
        private const val STATISTICS_PLAYER_MATCH_ITEMD_ID_VALUE = "craque da partida - "

        /**
         * An 18-character prefix, which leaves 22 characters of the vote success title for the
         * team name.
         */
        private const val VOTE_SUCCESS_TITLE = "votou no craque - "
        private const val VOTE_SUCCESS_LABEL = "/escalacao/jogo-ao-vivo/enviado"

        // CLICK
        private const val VOTE_PLAYER = "craque da partida"
        private const val TRICOLOR_HOME = "tricolorgzh"
        private const val CLICK_CARROUSEL_LIVE_GAME_ITEM_ID = "Carrousel - "
        private const val CLICK_CARROUSEL_ACOMPANHE_ITEM_ID = "Acompanhe - "

        // COVER
        private const val COVER_LABEL_COLORADO = "capa - coloradogzh"
        private const val COVER_LABEL_TRICOLOR = "capa - tricolorgzh"
        private const val COVER_LABEL_ESPORTES = "capa - esportes"

        private const val COLORADO_HOME = "coloradogzh"

        private const val MENU_APP_GZH = "menu_app_gzh"
        private const val MENU_APP_GZH_ACTION_CHOOSE = "opcao escolhida"
        private const val MENU_BOTTOM_APP_GZH = "menu_inferior_app_gzh"

        private const val PUSH = "push_app_gzh"

        /**
         * Only evaluated in onScreenView's else branch; it is never sent to Firebase.
         */
        private const val NO_ACTION = ""

        private const val NOTIFICATIONS_ACTION = "notificacoes"
        private const val NOTIFICATIONS_LABEL = "/notificacao"
    }
}
