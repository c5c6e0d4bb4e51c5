/*
 * Turns app screen views and user actions into named analytics events with string properties, and
 * records them through ZemMetricsAPI. Each public entry point, including the onScreenView
 * dispatcher, builds a map keyed by KissMetricsKey and passes it to one of two senders: sendEvent,
 * used by most flows, or trackEvent, used by the digital edition and archive flows. Both senders
 * add device, product, login, team and push data pulled from the injected use cases, then turn
 * keys into their type strings before recording. Most of these steps write after the caller's
 * entries and replace caller values under the same keys. sendEvent also lowercases values and
 * stores the properties of the subscribe-with-Google event in shared preferences.
 */
package com.quamevan.jornais.analytics.trackers

import android.content.Context
import android.os.Build
import com.quamevan.jornais.analytics.R
import com.quamevan.jornais.analytics.util.emptyToNull
import com.quamevan.jornais.analytics.util.explodeSessions
import com.quamevan.jornais.analytics.util.extractGameStatusLabelKissmetrics
import com.quamevan.jornais.analytics.util.parseRival
import com.quamevan.jornais.analytics.util.parseTeam
import com.quamevan.jornais.domain.entity.ArticleScreenView
import com.quamevan.jornais.domain.entity.AuthorPageScreenView
import com.quamevan.jornais.domain.entity.CoverBreakNewsScreenView
import com.quamevan.jornais.domain.entity.CoverDigitaloffersScreenView
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.DigitalOfferDetailScreeView
import com.quamevan.jornais.domain.entity.EditionModel
import com.quamevan.jornais.domain.entity.ExtraAudioCurrentProgram
import com.quamevan.jornais.domain.entity.InfoDialogScreenView
import com.quamevan.jornais.domain.entity.JDTabScreenView
import com.quamevan.jornais.domain.entity.LatestNewsScreenView
import com.quamevan.jornais.domain.entity.LiveGameScreenView
import com.quamevan.jornais.domain.entity.LocatedAdsScreenView
import com.quamevan.jornais.domain.entity.ManagerNotificationScreenView
import com.quamevan.jornais.domain.entity.MenuScreenView
import com.quamevan.jornais.domain.entity.MessageFanScreenView
import com.quamevan.jornais.domain.entity.ModalAllRightScreenView
import com.quamevan.jornais.domain.entity.ModalChooseTeamScreenView
import com.quamevan.jornais.domain.entity.ModalConfirmScreenView
import com.quamevan.jornais.domain.entity.ModalPrivacyBannerScreenView
import com.quamevan.jornais.domain.entity.ModalPrivacyDisableScreenView
import com.quamevan.jornais.domain.entity.ModalSavedAnswerScreenView
import com.quamevan.jornais.domain.entity.MyTeamMenuScreenView
import com.quamevan.jornais.domain.entity.OnboardingScreenView
import com.quamevan.jornais.domain.entity.PlayerCurrentProgram
import com.quamevan.jornais.domain.entity.PrivacyMenuScreenView
import com.quamevan.jornais.domain.entity.ProfileScreenView
import com.quamevan.jornais.domain.entity.RegionCurrentProgram
import com.quamevan.jornais.domain.entity.SavedItemsDigitaloffersScreenView
import com.quamevan.jornais.domain.entity.ScheduleScreenView
import com.quamevan.jornais.domain.entity.ScheduleTablesScreenView
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.domain.entity.ScreenView
import com.quamevan.jornais.domain.entity.SettingsScreenView
import com.quamevan.jornais.domain.entity.StatisticsDetailScreeView
import com.quamevan.jornais.domain.entity.TablesScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.entity.VoteManOfTheMatchSendScreenView
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.CheckUserPrivacyAnalysisUseCase
import com.quamevan.jornais.domain.interactor.GetJDTagAnalyticsUseCase
import com.quamevan.jornais.domain.interactor.GetLocatedAdsOptsForMetricsUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetMyTeamTagsAnalyticsUseCase
import com.quamevan.jornais.domain.interactor.GetScreenDataFromUrlUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.services.Analytics
import com.google.gson.Gson
import com.zem_metrics.ZemMetricsAPI
import java.util.Calendar
import java.util.Locale

/**
 * Holds no mutable state of its own apart from the lazily created API handle. User, subscriber,
 * team and privacy values are read again from the use cases on each event, so every event reflects
 * the state at the moment of the call.
 */
class KissMetricsTracker(
    private val locatedAdsOptsUseCase: GetLocatedAdsOptsForMetricsUseCase,
    private val loggedUserUseCase: GetLoggedUserUseCase,
    private val subscriberCheckUseCase: CheckIsSubscriberGZHUseCase,
    private val teamSelectedUseCase: GetTeamSelectedUseCase,
    private val myTeamTagsUseCase: GetMyTeamTagsAnalyticsUseCase,
    private val jdTagsUseCase: GetJDTagAnalyticsUseCase,
    private val privacyAnalysisUseCase: CheckUserPrivacyAnalysisUseCase,
    private val screenDataFromUrlUseCase: GetScreenDataFromUrlUseCase,
    private val appVersion: String,
    private val context: Context
) {

    /**
     * Created on the first recorded event, not at construction, using the base URL from resources.
     * The type allows null. When sharedAPI yields null, both senders still run every enrichment
     * step, and sendEvent still writes the SwG preferences, but nothing is recorded.
     */
    private val zemMetricsApi: Lazy<ZemMetricsAPI?> = lazy {
        ZemMetricsAPI.sharedAPI(context, context.getString(R.string.zmTrackBaseUrl))
    }

    /**
     * Serves both as the event name sent by onSwGButtonClick and as the trigger checked in
     * saveSwGProperties. Changing it changes the recorded name and also which events get
     * persisted.
     */
    private val swgEventTitle = "assine agora - subscribe with google"
    /**
     * Name of the private SharedPreferences file; propertiesKey is the single key under which the
     * last subscribe-with-Google properties are stored as JSON.
     */
    private val swgPreferencesName = "swg_properties"
    private val propertiesKey = "properties"

    /**
     * Yes/no strings that sendEvent and privacyProperties use for boolean flags.
     */
    private val yesValue = "sim"
    private val noValue = "nao"

    /**
     * Sender for edition and archive events. Unlike sendEvent, it forces the sub-product to the
     * digital-newspaper value and adds PUSH_JD for logged users. It adds no location opt-ins,
     * keeps values in the case given and never writes the SwG preferences. The steps run in order,
     * so any caller entry for PRODUCT, SUB_PRODUCT, DEVICE, PLATFORM, VERSION or USER_TYPE is
     * replaced.
     */
    private fun trackEvent(eventName: String, properties: MutableMap<KissMetricsKey, String>) {
        addBaseProductProperties(properties)
        addDeviceProperties(properties)
        // Login-dependent data is added only when a user is logged in. Anonymous events keep the
        // unidentified USER_TYPE set by addDeviceProperties.
        val user = loggedUserUseCase.execute()
        if (user != null) {
            val isSubscriber = subscriberCheckUseCase.execute()
            // A provider containing facebook in any letter case counts as a Facebook login. A null
            // provider counts as e-mail.
            val isFacebook = user.provider?.contains("facebook", true) ?: false
            addLoginProperties(properties, isSubscriber, isFacebook)
            addTeamProperties(properties)
            addPushProperties(properties)
            addPushJdProperty(properties)
        }

        // Set after every enrichment step, so no earlier writer can replace the privacy-analysis
        // flag.
        properties[KissMetricsKey.IS_SHARING] = if (privacyAnalysisUseCase.execute()) "sim" else "nao"

        // Keys become their type strings only here; every step before this works on enum keys.
        val props = properties.mapKeys { it.key.type }
        zemMetricsApi.value?.record(eventName, props)
    }

    /**
     * Writes six fixed device entries with +=, which replaces existing values under the same keys.
     * USER_TYPE starts as the unidentified value, and addLoginProperties replaces it for logged
     * users.
     */
    private fun addDeviceProperties(properties: MutableMap<KissMetricsKey, String>) {
        properties += mapOf(
            KissMetricsKey.DEVICE to "mobile",
            KissMetricsKey.PLATFORM to "app",
            KissMetricsKey.USER_TYPE to "nao identificado",
            KissMetricsKey.VERSION to appVersion,
            KissMetricsKey.SO to "android ${Build.VERSION.RELEASE}",
            KissMetricsKey.DEVICE_MODEL to Build.MODEL
        )
    }

    /**
     * Returns a new mutable map on each call, so callers can add edition-specific keys without
     * affecting other events.
     */
    private fun editionProperties(edition: EditionModel) = mutableMapOf(
        KissMetricsKey.EDITION_NAME to edition.editionName,
        KissMetricsKey.EDITION_DATE to edition.date,
        KissMetricsKey.DAY_OF_WEEK to edition.dayOfWeek,
        KissMetricsKey.EDITION_NUMBER to edition.editionNumber
    )

    /**
     * When no team is selected, both team and rival are skipped, so those events carry neither
     * key. The labels come from parseTeam and parseRival.
     */
    private fun addTeamProperties(properties: MutableMap<KissMetricsKey, String>) {
        val team = teamSelectedUseCase.execute()
        if (team.teamSelectedType != TeamSelectedType.NOT_SELECTED) {
            val teamLabel = parseTeam(team)
            val rivalLabel = parseRival(team)
            properties += mapOf(
                KissMetricsKey.TEAM to teamLabel,
                KissMetricsKey.RIVAL to rivalLabel
            )
        }
    }

    /**
     * Used by sendEvent. If the caller has not set SUB_PRODUCT, it is derived from the EDITORIAL
     * and SUB_EDITORIAL already in the map, so this step must run after the caller has filled in
     * sections. If the caller did set SUB_PRODUCT, that value is kept and only PRODUCT is written.
     */
    private fun addProductProperties(properties: MutableMap<KissMetricsKey, String>) {
        if (!properties.keys.contains(KissMetricsKey.SUB_PRODUCT)) {
            properties += mapOf(
                KissMetricsKey.PRODUCT to "gauchazh",
                KissMetricsKey.SUB_PRODUCT to resolveProduct(properties)
            )
        } else {
            properties[KissMetricsKey.PRODUCT] = "gauchazh"
        }
    }

    /**
     * Used by trackEvent. It overwrites both product keys with fixed values and ignores any
     * section data in the map.
     */
    private fun addBaseProductProperties(properties: MutableMap<KissMetricsKey, String>) {
        properties += mapOf(
            KissMetricsKey.PRODUCT to "gauchazh",
            KissMetricsKey.SUB_PRODUCT to "jornal digital"
        )
    }

    /**
     * The fixed list of game-alert tags goes to the team-tags use case, and its string result is
     * stored under PUSH, replacing any earlier value.
     */
    private fun addPushProperties(properties: MutableMap<KissMetricsKey, String>) {
        val pushTags = listOf("gol", "lances", "amarelo", "vermelho", "var", "intervalo")
        properties[KissMetricsKey.PUSH] = myTeamTagsUseCase.execute(pushTags)
    }

    /**
     * Adds UID only for a logged user. A user whose uid is null gets an empty string rather than
     * no key. The privacy flows call this before sendEvent.
     */
    private fun addUserIdProperty(properties: MutableMap<KissMetricsKey, String>) {
        val user = loggedUserUseCase.execute()
        if (user != null) {
            properties += mapOf(
                KissMetricsKey.UID to (user.uid ?: "")
            )
        }
    }

    /**
     * Sets USER_TYPE to subscriber or non-subscriber, replacing the unidentified default, and sets
     * LOGIN_TYPE to Facebook or e-mail.
     */
    private fun addLoginProperties(
        properties: MutableMap<KissMetricsKey, String>,
        isSubscriber: Boolean,
        isFacebook: Boolean
    ) {
        properties += mapOf(
            KissMetricsKey.USER_TYPE to if (isSubscriber) ("assinante") else ("nao assinante"),
            KissMetricsKey.LOGIN_TYPE to if (isFacebook) ("facebook") else ("email")
        )
    }

    /**
     * Reads fixed positions from the list that explodeSessions returns: index 1 goes to EDITORIAL,
     * 2 to SUB_EDITORIAL, 4 to GAME_DATE, and the last element to GAME. getOrNull yields null for
     * a missing index, and values that emptyToNull maps to null are skipped, so short section
     * strings leave those keys unset.
     */
    private fun addGameSections(sections: String, properties: MutableMap<KissMetricsKey, String>) {
        val parsedSections = explodeSessions(sections)
        emptyToNull(parsedSections.getOrNull(1))?.let {
            properties[KissMetricsKey.EDITORIAL] = it
        }
        emptyToNull(parsedSections.getOrNull(2))?.let {
            properties[KissMetricsKey.SUB_EDITORIAL] = it
        }
        emptyToNull(parsedSections.getOrNull(4))?.let {
            // Dashes become slashes: a fifth element x-y is stored as x/y.
            properties[KissMetricsKey.GAME_DATE] = it.replace("-", "/")
        }

        // With fewer than five elements, the last element can be one already stored. With three
        // elements, for example, GAME repeats the SUB_EDITORIAL value.
        emptyToNull(parsedSections.lastOrNull())?.let {
            properties[KissMetricsKey.GAME] = it
        }
    }

    /**
     * Maps the first three elements from explodeSessions to EDITORIAL, SUB_EDITORIAL and
     * ADDITIONAL_EDITORIAL, in that order. trackLatestNews later checks which of these keys exist
     * to pick its event name, and addProductProperties reads the first two to derive the
     * sub-product.
     */
    private fun addNewsSections(
        sections: String,
        properties: MutableMap<KissMetricsKey, String>
    ) {
        val parsedSections = explodeSessions(sections)
        emptyToNull(parsedSections.getOrNull(0))?.let {
            properties[KissMetricsKey.EDITORIAL] = it
        }
        emptyToNull(parsedSections.getOrNull(1))?.let {
            properties[KissMetricsKey.SUB_EDITORIAL] = it
        }
        emptyToNull(parsedSections.getOrNull(2))?.let {
            properties[KissMetricsKey.ADDITIONAL_EDITORIAL] = it
        }
    }

    /**
     * Splits a slash path directly, without explodeSessions, for onSwGButtonClick. For example,
     * /esportes/futebol/x loses its leading slash and splits into three parts; this yields
     * EDITORIAL esportes and SUB_EDITORIAL futebol, and the third part is dropped. Any exception
     * returns an empty map, so the section data is simply left out.
     */
    private fun parseSectionProperties(section: String): Map<KissMetricsKey, String> {
        try {
            val sections = section.removePrefix("/").split("/")
            return when {
                sections.size == 1 -> mapOf(
                    KissMetricsKey.EDITORIAL to sections.first()
                )
                sections.size > 1 -> mapOf(
                    KissMetricsKey.EDITORIAL to sections.first(),
                    KissMetricsKey.SUB_EDITORIAL to sections[1]
                )
                else -> mapOf()
            }
        } catch (t: Throwable) {
            return mapOf()
        }
    }

    /**
     * Only the esportes editorial gives a sports sub-product. Two specific SUB_EDITORIAL values
     * each pick their own label, and any other value gets a general sports label. Any other
     * editorial, or none, falls back to the main product label.
     */
    private fun resolveProduct(properties: Map<KissMetricsKey, String>) = when {
        properties.containsKey(KissMetricsKey.EDITORIAL) && properties[KissMetricsKey.EDITORIAL] == "esportes" ->
            when (properties[KissMetricsKey.SUB_EDITORIAL]) {
                "gremio" -> "tricolorgzh"
                "inter" -> "coloradogzh"
                else -> "esportesgzh"
            }
        else -> "gauchazh"
    }

    /**
     * Returns a new mutable map so that callers can add UID and other keys before sending.
     */
    private fun privacyProperties(
        appBehaviorAllowed: Boolean,
        geoBehaviorAllowed: Boolean
    ) = mutableMapOf<KissMetricsKey, String>(
        KissMetricsKey.CUSTOM_NOTIFICATIONS to if (appBehaviorAllowed) (yesValue) else (noValue),
        KissMetricsKey.LOCALIZATION to if (geoBehaviorAllowed) (yesValue) else (noValue)
    )

    /**
     * Picks the event: a paywalled article read by an anonymous user reports the signwall, a
     * paywalled article read by a logged user reports the paywall, and anything else counts as a
     * content visit. Because of short-circuit evaluation, the login lookup runs only when the
     * article has a paywall.
     */
    private fun trackArticleView(data: ArticleScreenView) {
        val properties = mutableMapOf<KissMetricsKey, String>(
            KissMetricsKey.URL to data.canonicalUrl,
            KissMetricsKey.ARTICLE to data.id
        )

        addNewsSections(data.sections, properties)

        val action = when {
            data.hasPaywall && loggedUserUseCase.execute() == null -> KissMetricsKey.HIT_SIGNWALL.type
            data.hasPaywall -> KissMetricsKey.HIT_PAYWALL.type
            else -> "visitou conteudo"
        }

        sendEvent(action, properties, true)
    }

    /**
     * Reported as a cover visit under the authors editorial, with the author name as
     * SUB_EDITORIAL. Since the editorial is not esportes, the derived sub-product is the main
     * label.
     */
    private fun trackAuthorPage(screen: AuthorPageScreenView) {
        val properties = mutableMapOf<KissMetricsKey, String>(
            KissMetricsKey.EDITORIAL to "autores",
            KissMetricsKey.URL to screen.url,
            KissMetricsKey.SUB_EDITORIAL to screen.name
        )

        sendEvent("visitou capa", properties, true)
    }

    /**
     * The tapped urgent item's URL goes under URL_BREAK_NEWS, while URL carries the fixed home
     * address. onBreakNewsEvent, by contrast, records the item URL as URL.
     */
    private fun trackBreakingNews(url: String) {
        val properties = mutableMapOf<KissMetricsKey, String>(
            KissMetricsKey.EDITORIAL to "home",
            KissMetricsKey.URL to "news.example",
            KissMetricsKey.URL_BREAK_NEWS to url
        )

        sendEvent("conteúdo urgente", properties, true)
    }

    /**
     * isLoaded chooses between a catalogue visit and the offers error page. A missing title or
     * date becomes an empty string, and the same date fills both the validity key and the
     * exhibition key.
     */
    private fun trackDigitalOfferDetail(screen: DigitalOfferDetailScreeView) {
        val action =
            if (screen.isLoaded) {
                "visitou catalogo de ofertas"
            } else {
                "visitou pagina de erro – ofertas gzh"
            }

        val properties = mutableMapOf(
            KissMetricsKey.OFFER_NAME to screen.title.orEmpty(),
            KissMetricsKey.OFFER_VALIDATE to screen.date.orEmpty(),
            KissMetricsKey.OFFER_EXHIBITION_DATE to screen.date.orEmpty()
        )

        sendEvent(action, properties, true)
    }

    /**
     * A fixed offers editorial; it is not esportes, so the main product label is derived.
     */
    private fun trackDigitalOffersCover() {
        val properties = mutableMapOf(KissMetricsKey.EDITORIAL to "GZH ofertas")

        sendEvent("visitou capa ofertas", properties, true)
    }

    /**
     * Fixed home entries; the home editorial resolves to the main product label.
     */
    private fun trackHomeCover() {
        val properties = mutableMapOf(
            KissMetricsKey.EDITORIAL to "home",
            KissMetricsKey.URL to "https://news.example"
        )

        sendEvent("visitou capa", properties, true)
    }

    /**
     * The cast is needed because the parameter is typed ScreenView. It holds because the only
     * call, in onScreenView, passes a LocatedAdsScreenView. Without a message, only UID and base
     * data are sent. With a message, both allowances are added, with null counted as denied.
     * sendHanOpts is false so that the stored location opt-in does not overwrite these allowances.
     */
    private fun trackLocatedAds(screen: ScreenView) {
        screen as LocatedAdsScreenView
        var event = if (!screen.withMessage) (
            "visitou aviso de privacidade - publicidade"
            ) else (
            "visitou aviso de privacidade - confirmar configuracoes de publicidade"
            )

        val properties = mutableMapOf<KissMetricsKey, String>()
        if (screen.withMessage) {
            val appBehaviorAllowed = screen.appBehaviorAllowed ?: false
            val geoBehaviorAllowed = screen.geoBehaviorAllowed ?: false
            properties += privacyProperties(appBehaviorAllowed, geoBehaviorAllowed)
        }

        addUserIdProperty(properties)
        sendEvent(event, properties, false)
    }

    /**
     * Same shape as trackBreakingNews, with the splash URL under URL_SPLASH.
     */
    private fun trackSplash(url: String) {
        val properties = mutableMapOf<KissMetricsKey, String>(
            KissMetricsKey.EDITORIAL to "home",
            KissMetricsKey.URL to "news.example",
            KissMetricsKey.URL_SPLASH to url
        )

        sendEvent("visualizou splash screen", properties, true)
    }

    /**
     * For cover pages, a trailing /ultimas-noticias is dropped, and for the now cover /ultimas is
     * appended. For example, /a/ultimas-noticias becomes /a, or /a/ultimas when isNowCover is set.
     * Non-cover pages keep the canonical URL unchanged.
     */
    private fun trackLatestNews(data: LatestNewsScreenView) {
        var url = data.canonicalUrl
        if (data.isCover) {
            url = data.canonicalUrl.removeSuffix("/ultimas-noticias")
            if (data.isNowCover) {
                url += "/ultimas"
            }
        }

        val properties = mutableMapOf<KissMetricsKey, String>(
            KissMetricsKey.URL to url
        )

        addNewsSections(data.sections, properties)

        // Branches are tried top down, so a paywall outcome wins over cover status. Otherwise, the
        // deepest section level that addNewsSections filled decides between an
        // additional-editorial, sub-editorial or editorial visit.
        val event = when {
            data.hasPaywall && loggedUserUseCase.execute() == null -> KissMetricsKey.HIT_SIGNWALL.type
            data.hasPaywall -> KissMetricsKey.HIT_PAYWALL.type
            data.isCover -> "visitou capa"
            properties.containsKey(KissMetricsKey.ADDITIONAL_EDITORIAL) -> "visitou editoria adicional"
            properties.containsKey(KissMetricsKey.SUB_EDITORIAL) -> "visitou subeditoria"
            else -> "visitou editoria"
        }

        sendEvent(event, properties, true)
    }

    private fun trackNotifications() {
        sendEvent("visitou notificacoes", mutableMapOf(), true)
    }

    private fun trackMenu() {
        sendEvent("visitou menu", mutableMapOf(), true)
    }

    /**
     * The onboarding page number is sent as its decimal string.
     */
    private fun trackOnboarding(data: OnboardingScreenView) {
        val properties = mutableMapOf(KissMetricsKey.ONBOARDING to data.page.toString())

        sendEvent("bem vindo", properties, true)
    }

    private fun trackAccountSettings() {
        sendEvent("visitou configuracoes de conta", mutableMapOf(), true)
    }

    private fun trackSchedule() {
        val properties = mutableMapOf(KissMetricsKey.URL to "https://news.example/programacao")
        sendEvent("visitou programacao", properties, true)
    }

    /**
     * Any selection other than TRICOLOR, including no selection, is reported under the other
     * sub-editorial value.
     */
    private fun trackScheduleTables(screen: ScheduleTablesScreenView) {
        val team = teamSelectedUseCase.execute()
        sendEvent(
            "visitou conteudo",
            mutableMapOf(
                KissMetricsKey.EDITORIAL to "esportes",
                KissMetricsKey.SUB_EDITORIAL to (
                    if (team.teamSelectedType == TeamSelectedType.TRICOLOR) (
                        "gremio"
                        ) else (
                        "inter"
                        )
                    ),
                KissMetricsKey.ADDITIONAL_EDITORIAL to "calendario de jogos"
            ),
            true
        )
    }

    private fun trackSettings() {
        sendEvent("visitou configuracoes", mutableMapOf(), true)
    }

    /**
     * Here the default is reversed: only COLORADO maps to its own sub-editorial, and every other
     * selection, including none, maps to the other. sendEvent queries the team use case again to
     * add TEAM and RIVAL.
     */
    private fun trackStatisticsDetail(screenView: StatisticsDetailScreeView) {
        sendEvent(
            "visitou estatistica do time",
            mutableMapOf<KissMetricsKey, String>(
                KissMetricsKey.EDITORIAL to "esportes",
                KissMetricsKey.CHAMPIONSHIP to screenView.championship,
                KissMetricsKey.SUB_EDITORIAL to
                    if (teamSelectedUseCase.execute().teamSelectedType == TeamSelectedType.COLORADO) (
                        "inter"
                        ) else (
                        "gremio"
                        )
            ),
            true
        )
    }

    /**
     * Fixed sports entries. EDITORIAL is esportes and SUB_EDITORIAL matches neither team value, so
     * resolveProduct returns the general sports sub-product.
     */
    private fun trackTables() {
        sendEvent(
            "visitou tabela",
            mutableMapOf<KissMetricsKey, String>(
                KissMetricsKey.EDITORIAL to "esportes",
                KissMetricsKey.SUB_EDITORIAL to "tabelas",
                KissMetricsKey.CHAMPIONSHIP to "campeonatos - capa"
            ),
            true
        )
    }

    /**
     * Stores only the event named by swgEventTitle. Its final lowercased, string-keyed properties
     * are serialized with Gson and kept under a single key, replacing the previous entry. apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private fun saveSwGProperties(eventTitle: String, props: Map<String, String>) {
        if (eventTitle == swgEventTitle) {
            val json = Gson().toJson(props)
            val prefs = context.getSharedPreferences(swgPreferencesName, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(propertiesKey, json)
            editor.apply()
        }
    }

    /**
     * Main sender, and the order of steps matters. Device entries overwrite caller values, and the
     * sub-product is derived from sections the caller has already set. Login and team data follow
     * only for a logged user. With sendHanOpts, the notification flag is forced to no and the
     * location flag comes from the located-ads use case, with null read as no. Flows that pass
     * their own privacy map use false to keep it.
     */
    private fun sendEvent(
        eventName: String,
        properties: MutableMap<KissMetricsKey, String>,
        sendHanOpts: Boolean
    ) {
        addDeviceProperties(properties)
        addProductProperties(properties)
        val user = loggedUserUseCase.execute()
        if (user != null) {
            val isSubscriber = subscriberCheckUseCase.execute()
            val isFacebook = user.provider?.contains("facebook", true) ?: false
            addLoginProperties(properties, isSubscriber, isFacebook)
            addTeamProperties(properties)
            addPushProperties(properties)
        }
        if (sendHanOpts) {
            val locatedAdsOpts = locatedAdsOptsUseCase.execute()
            properties += privacyProperties(false, locatedAdsOpts ?: false)
        }

        properties[KissMetricsKey.IS_SHARING] =
            if (privacyAnalysisUseCase.execute()) (
                yesValue
                ) else (
                noValue
                )

        // Values are lowercased with the default locale after all enrichment, so caller values,
        // device values and use-case values are all sent in lower case. The SwG copy is saved
        // before recording, so it is stored even when the API handle is null.
        val props = properties.mapKeys { it.key.type }.mapValues { it.value.lowercase(Locale.getDefault()) }
        saveSwGProperties(eventName, props)
        zemMetricsApi.value?.record(eventName, props)
    }

    fun onBecomeAnonymous() {
        sendEvent("usuario virou anonimo", mutableMapOf(), true)
    }

    /**
     * Only subscribers produce this event; for anyone else the call does nothing.
     */
    fun onBillingNotice(billingNoticeType: Analytics.BillingNoticeType) {
        if (subscriberCheckUseCase.execute()) {
            sendEvent(
                "modulo de cobranca",
                mutableMapOf(
                    KissMetricsKey.TYPE_BILLING to billingNoticeType.type
                ), true
            )
        }
    }

    fun onBreakNewsEvent(url: String) {
        val properties = mutableMapOf(
            KissMetricsKey.URL to url
        )

        // Strips a leading // and then a single /. For example, //esportes/x becomes esportes/x,
        // and its first segment, esportes, becomes EDITORIAL. When emptyToNull gives null for the
        // stripped text, the section falls back to ultimas.
        val sections = emptyToNull(url.removePrefix("//").removePrefix("/")) ?: "ultimas"
        val section = sections.split("/").getOrNull(0)
        emptyToNull(section)?.let {
            properties[KissMetricsKey.EDITORIAL] = it
        }

        sendEvent("visitou conteudo urgente", properties, true)
    }

    fun onClickBookCover(book: String) {
        // The book name is lowercased here because trackEvent leaves values in their original
        // case.
        trackEvent("visitou caderno", mutableMapOf(KissMetricsKey.EDITORIAL to book.toLowerCase()))
    }

    fun onClickBookList() {
        trackEvent(
            "visitou capa cadernos",
            mutableMapOf(KissMetricsKey.EDITORIAL to "home cadernos")
        )
    }

    fun onClickCollectionCover() {
        trackEvent(
            "visitou acervo",
            mutableMapOf(KissMetricsKey.EDITORIAL to "acervo zh")
        )
    }

    /**
     * Resolves the URL to screen data and records only digital-offers links; any other result is
     * ignored.
     */
    fun onClickCoverLink(url: String) {
        when (screenDataFromUrlUseCase.execute(url, true)) {
            is ScreenData.DigitalOffers -> sendEvent(
                "clicou em mais catalogos",
                mutableMapOf(),
                true
            )
            else -> { }
        }
    }

    fun onClickDigitalOffer(selectionActionType: Analytics.DigitalOfferSelectionAction) {
        sendEvent(selectionActionType.type, mutableMapOf(), true)
    }

    fun onClickDownloadEdition(edition: EditionModel) {
        trackEvent(
            "fez download",
            editionProperties(edition)
        )
    }

    fun onClickEditionDetail(edition: EditionModel) {
        trackEvent(
            "visitou edicao individual",
            editionProperties(edition)
        )
    }

    fun onClickJDCover() {
        trackEvent(
            "visitou capa",
            mutableMapOf(KissMetricsKey.EDITORIAL to "home")
        )
    }

    /**
     * The event name comes from the key enum's type string rather than from a literal.
     */
    fun onClickJED(homeTeam: String, awayTeam: String) {
        sendEvent(
            eventName = KissMetricsKey.JED_BUTTON_CLICK.type,
            properties = mutableMapOf(
                KissMetricsKey.HOME_TEAM to homeTeam,
                KissMetricsKey.AWAY_TEAM to awayTeam
            ),
            sendHanOpts = true
        )
    }

    fun onClickMenuItensSalvos() {
        sendEvent("clicou em itens salvos", mutableMapOf(), true)
    }

    /**
     * Adds reading details on top of the edition data. Page, mode and orientation are lowercased
     * here because trackEvent does not lowercase. The text-mode check compares the raw mode, so
     * only an exact lowercase texto adds EDITORIAL and the article title.
     */
    fun onClickOpenEdition(
        edition: EditionModel,
        page: String,
        mode: String,
        fullScreen: Boolean,
        orientation: String,
        book: String
    ) {
        val properties = editionProperties(edition)
        properties += mapOf(
            KissMetricsKey.EDITION_TYPE to edition.typeEdition,
            KissMetricsKey.PAGE to page.lowercase(Locale.getDefault()),
            KissMetricsKey.TYPE_READING to mode.lowercase(Locale.getDefault()),
            KissMetricsKey.FULLSCREEN to if (fullScreen) "sim" else "nao",
            KissMetricsKey.ORIENTATION to orientation.lowercase(Locale.getDefault())
        )
        if (mode == "texto") {
            properties += mapOf(
                KissMetricsKey.EDITORIAL to book,
                KissMetricsKey.ARTICLE_TITLE to edition.titleArticle
            )
        }

        trackEvent("visitou conteudo", properties)
    }

    fun onClickSavedItems(tabName: String) {
        trackEvent(
            "visitou itens salvos",
            mutableMapOf(
                KissMetricsKey.SELECTED_TAB to tabName.toLowerCase()
            )
        )
    }

    /**
     * The search term is sent in its original case, since neither this method nor trackEvent
     * lowercases it.
     */
    fun onCollectionSearch(term: String) {
        trackEvent(
            "usou a busca",
            mutableMapOf(
                KissMetricsKey.EDITORIAL to "acervo zh",
                KissMetricsKey.SEARCHED_TERM to term
            )
        )
    }

    fun onFilterPublicidadeLegal(filter: String) {
        sendEvent(
            "utilizou o filtro – publicidade legal",
            mutableMapOf<KissMetricsKey, String>(KissMetricsKey.TERM to filter),
            true
        )
    }

    /**
     * The message flag only chooses the event name. Both allowances and UID are always sent, and
     * sendHanOpts is false so they are not replaced.
     */
    fun onHandsFeaturesOpt(
        withMessage: Boolean,
        appBehaviorAllowed: Boolean,
        geoBehaviorAllowed: Boolean
    ) {
        val event = if (!withMessage) (
            "aviso de privacidade - publicidade configurada"
            ) else (
            "aviso de privacidade – configuracoes de publicidade confirmadas"
            )

        val properties = privacyProperties(appBehaviorAllowed, geoBehaviorAllowed)
        addUserIdProperty(properties)
        sendEvent(event, properties, false)
    }

    /**
     * Unlike onHandsFeaturesOpt, the event name is fixed; the allowances and UID are built the
     * same way.
     */
    fun onHandsPermissionChangedConfigMenu(appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean) {
        val properties = privacyProperties(appBehaviorAllowed, geoBehaviorAllowed)
        addUserIdProperty(properties)
        sendEvent(
            "visitou configuracoes de privacidade – configuracoes de publicidade",
            properties,
            false
        )
    }

    /**
     * Adds ENABLED for the system permission on top of the two in-app allowances.
     */
    fun onHandsSystemPermissionGranted(systemAllowed: Boolean, appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean) {
        val enabled = if (systemAllowed) (yesValue) else (noValue)
        val properties = privacyProperties(appBehaviorAllowed, geoBehaviorAllowed)
        properties += mapOf(KissMetricsKey.ENABLED to enabled)
        addUserIdProperty(properties)
        sendEvent("aviso de privacidade - configuracoes de localizacao", properties, false)
    }

    fun onLiveGameCarouselClick(url: String, homeTeam: String, awayTeam: String) {
        sendEvent(
            eventName = KissMetricsKey.LIVEGAME_CAROUSEL_CLICK.type,
            properties = mutableMapOf(
                KissMetricsKey.HOME_TEAM to homeTeam,
                KissMetricsKey.AWAY_TEAM to awayTeam,
                KissMetricsKey.URL to url
            ),
            sendHanOpts = true
        )
    }

    /**
     * An error takes precedence: it adds ERROR_TYPE and reports the error page, even for paywalled
     * games. Otherwise the signwall, paywall or plain game visit is chosen as in trackArticleView.
     * GAME_STATUS is added only when a status is present.
     */
    fun onLiveGameScreenView(liveGameScreenView: LiveGameScreenView) {
        val properties = mutableMapOf(
            KissMetricsKey.URL to liveGameScreenView.url,
            KissMetricsKey.CONTENT_TYPE to liveGameScreenView.contentType
        )

        liveGameScreenView.gameStatus?.let {
            properties[KissMetricsKey.GAME_STATUS] = extractGameStatusLabelKissmetrics(it)
        }

        addGameSections(liveGameScreenView.sections, properties)

        val error = liveGameScreenView.error
        val event = when {
            error != null -> {
                properties[KissMetricsKey.ERROR_TYPE] = error
                "visitou página de erro"
            }
            liveGameScreenView.hasPaywall && loggedUserUseCase.execute() == null ->
                KissMetricsKey.HIT_SIGNWALL.type
            liveGameScreenView.hasPaywall -> KissMetricsKey.HIT_PAYWALL.type
            else -> "visitou jogo"
        }

        sendEvent(event, properties, true)
    }

    fun onMessageFanScreenView(messageFanScreenView: MessageFanScreenView) {
        val properties = mutableMapOf(
            KissMetricsKey.URL to messageFanScreenView.url,
            KissMetricsKey.CONTENT_TYPE to messageFanScreenView.contentType
        )

        addGameSections(messageFanScreenView.sections, properties)
        sendEvent("mensagem comentarista", properties, true)
    }

    /**
     * Reports a wall for whatever edition it receives: anonymous users get the signwall and logged
     * users the paywall. EDITION_TYPE is added to the edition data.
     */
    fun onOpenPaywallOrSignwall(edition: EditionModel) {
        val properties = editionProperties(edition)
        val event = if (loggedUserUseCase.execute() == null)
            KissMetricsKey.HIT_SIGNWALL.type else KissMetricsKey.HIT_PAYWALL.type
        properties += mapOf(
            KissMetricsKey.EDITION_TYPE to edition.typeEdition
        )

        trackEvent(
            event,
            properties
        )
    }

    fun onPlayAudio(playerCurrentProgram: PlayerCurrentProgram, play: Boolean) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the list; Monday gives 2, which is index 1. getOrNull with orEmpty sends an empty string
        // for any value outside that range.
        val calendar = Calendar.getInstance()
        val weekDays = listOf(
            "domingo", "segunda-feira", "terca-feira", "quarta-feira",
            "quinta-feira", "sexta-feira", "sabado"
        )

        val properties = mutableMapOf(
            KissMetricsKey.ACTION to if (play) ("play") else ("stop"),
            KissMetricsKey.WEEKDAY to weekDays.getOrNull(calendar.get(Calendar.DAY_OF_WEEK) - 1).orEmpty()
        )

        // Region programs report both channel and program, and extra audio reports only its
        // channel. Any other program type adds neither.
        if (playerCurrentProgram is RegionCurrentProgram) {
            properties[KissMetricsKey.PLAYER_CHANNEL] = playerCurrentProgram.regionData.name
            properties[KissMetricsKey.PLAYER_PROGRAM] = playerCurrentProgram.program.name
        } else if (playerCurrentProgram is ExtraAudioCurrentProgram) {
            properties[KissMetricsKey.PLAYER_CHANNEL] = playerCurrentProgram.extraAudio.name
        }

        sendEvent("player ao vivo", properties, true)
    }

    /**
     * The four region handlers differ only in the event name; each one sends the chosen region
     * under REGION_SELECTED.
     */
    fun onRS2ArticleClick(region: String) {
        sendEvent(
            eventName = KissMetricsKey.RS2_ARTICLE_CLICK.type,
            properties = mutableMapOf(KissMetricsKey.REGION_SELECTED to region),
            sendHanOpts = true
        )
    }

    fun onRS2RegionMoreClick(region: String) {
        sendEvent(
            eventName = KissMetricsKey.MORE_FROM_REGION_EVENT.type,
            properties = mutableMapOf(KissMetricsKey.REGION_SELECTED to region),
            sendHanOpts = true
        )
    }

    fun onRS2RegionSelected(region: String) {
        sendEvent(
            eventName = KissMetricsKey.REGION_SELECTED_EVENT.type,
            properties = mutableMapOf(KissMetricsKey.REGION_SELECTED to region),
            sendHanOpts = true
        )
    }

    fun onRS2SessionView(region: String) {
        sendEvent(
            eventName = KissMetricsKey.RS2_SESSION_VIEW.type,
            properties = mutableMapOf(KissMetricsKey.REGION_SELECTED to region),
            sendHanOpts = true
        )
    }

    /**
     * Dispatches on the runtime type. The first matching branch wins, so the order matters if one
     * type extends another. Types that are not listed send nothing.
     */
    fun onScreenView(screen: ScreenView) = when (screen) {
        is AuthorPageScreenView -> trackAuthorPage(screen)
        is OnboardingScreenView -> trackOnboarding(screen)
        is CoverScreenView -> trackHomeCover()
        is CoverBreakNewsScreenView -> trackBreakingNews(screen.url)
        is InfoDialogScreenView -> trackSplash(screen.url)
        is ArticleScreenView -> trackArticleView(screen)
        is LatestNewsScreenView -> trackLatestNews(screen)
        is ScheduleScreenView -> trackSchedule()
        is StatisticsDetailScreeView -> trackStatisticsDetail(screen)
        is ManagerNotificationScreenView -> trackNotifications()
        is MenuScreenView -> trackMenu()
        is ProfileScreenView -> trackAccountSettings()
        is SettingsScreenView -> trackSettings()
        is ScheduleTablesScreenView -> trackScheduleTables(screen)
        is PrivacyMenuScreenView -> sendEvent("visitou configuracoes de privacidade", mutableMapOf(), true)
        is ModalPrivacyBannerScreenView -> sendEvent("visitou aviso de privacidade", mutableMapOf(), true)
        is ModalPrivacyDisableScreenView -> sendEvent("visitou configuracoes de privacidade - modal", mutableMapOf(), true)
        is ModalChooseTeamScreenView -> sendEvent("escolha seu time - grenal", mutableMapOf(), true)
        is ModalConfirmScreenView -> sendEvent("escolha seu time - confirmar - grenal", mutableMapOf(), true)
        is ModalAllRightScreenView -> sendEvent("escolha seu time - tudo certo - grenal", mutableMapOf(), true)
        is ModalSavedAnswerScreenView -> sendEvent("resposta salva  - grenal", mutableMapOf(), true)
        is MyTeamMenuScreenView -> sendEvent("visitou configuracoes de conta - meu time", mutableMapOf(), true)
        is TablesScreenView -> trackTables()
        is LocatedAdsScreenView -> trackLocatedAds(screen)
        is CoverDigitaloffersScreenView -> trackDigitalOffersCover()
        is DigitalOfferDetailScreeView -> trackDigitalOfferDetail(screen)
        is SavedItemsDigitaloffersScreenView -> sendEvent("visitou capa catalogos salvos", mutableMapOf(), true)
        else -> { /* Not implemented track */ }
    }

    /**
     * Only latest-news and cover screens add section data. The query is lowercased here, and
     * sendEvent would lowercase it anyway.
     */
    fun onSearch(query: String, screenView: ScreenView) {
        val properties = mutableMapOf(
            KissMetricsKey.SEARCH to query.toLowerCase()
        )

        if (screenView is LatestNewsScreenView) {
            addNewsSections(screenView.sections, properties)
        } else if (screenView is CoverScreenView) {
            properties[KissMetricsKey.EDITORIAL] = "home"
        }

        sendEvent("usou a busca", properties, true)
    }

    /**
     * Edition search goes through trackEvent, so the inputs are lowercased here.
     */
    fun onSearchEdition(term: String, edition: EditionModel, page: String, mode: String, book: String) {
        val properties = editionProperties(edition)
        properties += mapOf(
            KissMetricsKey.EDITION_TYPE to edition.typeEdition,
            KissMetricsKey.SEARCHED_TERM to term.toLowerCase(),
            KissMetricsKey.PAGE to page.toLowerCase(),
            KissMetricsKey.TYPE_READING to mode.toLowerCase()
        )

        trackEvent("usou a busca", properties)
    }

    /**
     * CONTENT_TYPE is fixed for votes. The game sections use the same positional parsing as the
     * live game screen.
     */
    fun onSuccessVoteScreenView(voteManOfTheMatchSendScreenView: VoteManOfTheMatchSendScreenView) {
        val properties = mutableMapOf(
            KissMetricsKey.URL to voteManOfTheMatchSendScreenView.url,
            KissMetricsKey.PLAYER to voteManOfTheMatchSendScreenView.votePlayer,
            KissMetricsKey.VOTE_TEAM to voteManOfTheMatchSendScreenView.voteTeam,
            KissMetricsKey.CONTENT_TYPE to "craque da partida"
        )
        addGameSections(voteManOfTheMatchSendScreenView.sections, properties)

        sendEvent("craque da partida", properties, true)
    }

    /**
     * Starts from fixed identity values. sendEvent then overwrites DEVICE, PLATFORM, USER_TYPE and
     * VERSION with its own values, and for logged users USER_TYPE becomes the subscriber status.
     * Screen data uses parseSectionProperties rather than explodeSessions. Because the event name
     * equals swgEventTitle, sendEvent also stores the final properties in preferences.
     */
    fun onSwGButtonClick(contactPoint: String, screenView: ScreenView) {
        val properties = mutableMapOf(
            KissMetricsKey.USER_TYPE to "nao identificado",
            KissMetricsKey.ORIGIN to "direto",
            KissMetricsKey.DEVICE to "mobile",
            KissMetricsKey.PLATFORM to "app",
            KissMetricsKey.PRODUCT to "gauchazh",
            KissMetricsKey.ACCESS_PROFILE to "nao identificado",
            KissMetricsKey.CONTACT_POINT to contactPoint,
            KissMetricsKey.VERSION to appVersion
        )

        when (screenView) {
            is ArticleScreenView -> {
                properties += mapOf(
                    KissMetricsKey.ARTICLE to screenView.id,
                    KissMetricsKey.URL to screenView.canonicalUrl,
                    KissMetricsKey.ARTICLE_TITLE to screenView.title
                )
                properties += parseSectionProperties(screenView.sections)
            }
            is LatestNewsScreenView -> {
                properties += mapOf(
                    KissMetricsKey.URL to screenView.canonicalUrl
                )
                properties += parseSectionProperties(screenView.sections)
            }
            is LiveGameScreenView -> {
                properties += mapOf(
                    KissMetricsKey.URL to screenView.url,
                    KissMetricsKey.CONTENT_TYPE to screenView.contentType
                )
                properties += parseSectionProperties(screenView.sections)
            }
            is ScheduleTablesScreenView -> {
                properties += mapOf(
                    KissMetricsKey.URL to screenView.url
                )
            }
            is JDTabScreenView -> {
                // An explicit SUB_PRODUCT makes addProductProperties keep it instead of deriving
                // one from sections.
                properties += mapOf(KissMetricsKey.SUB_PRODUCT to "jornal digital")
            }
        }

        sendEvent(swgEventTitle, properties, true)
    }

    fun onTabChange(action: Analytics.ChangeTabAction) {
        sendEvent(action.type, mutableMapOf(), true)
    }

    /**
     * Writes a map that holds only the contact point, replacing any full property set stored by an
     * earlier SwG event.
     */
    fun saveSwGContactPoint(contactPoint: String) {
        saveSwGProperties(swgEventTitle, mutableMapOf(KissMetricsKey.CONTACT_POINT.type to contactPoint))
    }

    /**
     * Called only from trackEvent, for logged users. It stores the digital-newspaper tag string
     * from the use case under PUSH_JD.
     */
    private fun addPushJdProperty(properties: MutableMap<KissMetricsKey, String>) {
        properties[KissMetricsKey.PUSH_JD] = jdTagsUseCase.execute()
    }
}
