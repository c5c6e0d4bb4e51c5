/*
 * Turns app events into Firebase Analytics events. Each public method builds a Bundle of string
 * parameters for one event, and private helpers fill it. Sections, tags and authors go under
 * indexed keys, publication dates are split into parts, and paywall fields are parsed from JSON.
 * Every event then passes through logEvent, which adds parameters taken from the logged user and
 * the selected team, read from the use cases at that moment, before sending. The same user values
 * are also set as Firebase user properties when the tracker is built and again on login. Screen
 * views are sent by ScreenView subtype to private track methods, and all of them log the single
 * VIEW event name.
 */
package com.quamevan.jornais.analytics.trackers

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.quamevan.jornais.analytics.util.limitCharsForTracking
import com.quamevan.jornais.analytics.util.normalize
import com.quamevan.jornais.analytics.util.slugify
import com.quamevan.jornais.analytics.util.splitSections
import com.quamevan.jornais.domain.entity.ArticleScreenView
import com.quamevan.jornais.domain.entity.ColumnistsPageScreenView
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.ExtraAudioCurrentProgram
import com.quamevan.jornais.domain.entity.GauchaCoverScreenView
import com.quamevan.jornais.domain.entity.LatestNewsScreenView
import com.quamevan.jornais.domain.entity.PaywallAnalytics
import com.quamevan.jornais.domain.entity.PianoAnalytics
import com.quamevan.jornais.domain.entity.PlayerCurrentProgram
import com.quamevan.jornais.domain.entity.ReadOptionsAnalytics
import com.quamevan.jornais.domain.entity.RegionCurrentProgram
import com.quamevan.jornais.domain.entity.ScreenView
import com.quamevan.jornais.domain.entity.User
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.domain.util.format
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.Date

/**
 * The three use cases are read again on every logged event, through buildUserProperties, so their
 * results reflect the state at the moment each event is sent.
 */
class FirebaseTrackerV2(
        private val checkIsSubscriberGZHUseCase: CheckIsSubscriberGZHUseCase,
        private val getLoggedUserUseCase: GetLoggedUserUseCase,
        private val getTeamSelectedUseCase: GetTeamSelectedUseCase,
        context: Context) {

    /**
     * This must stay declared above the init block, because property initializers and init blocks
     * run in the order they are written, and setUserProperties uses this field.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    init {
        // User properties are pushed once at construction, so sessions that start already logged
        // in carry them before any event.
        setUserProperties()
    }

    /**
     * Parameter keys, event names and fixed values. NOT_SET is written in place of an absent
     * value, so that a key is still sent.
     */
    companion object {
        @Suppress("SpellCheckingInspection")
        const val GZH_OFFERS = "gzh-ofertas"

        const val ABOUT_TEAM = "tudo sobre o seu time"
        const val COLUMNISTS = "colunistas"
        const val CREATE_NEW_ACCOUNT = "criar nova conta"
        const val DIGITAL_ZH = "zh edicao digital"
        const val LATEST_NEWS = "ultimas noticias"
        const val LOGIN_LATER = "fazer login mais tarde"
        const val LOGIN = "fazer login"
        const val NEWS = "noticias"
        const val RADIO = "radio"
        const val SUBSCRIBERS_CLUB = "clube do assinante"

        const val BANNER_CONTENT = "banner_content"
        const val ACTION_TEXT = "action_text"
        const val ACTION_CONTENT = "action_content"
        const val COVER = "capa"
        const val SAVE_READ_OPTIONS = "recurso_de_leitura_app"
        const val QUANTITY = "quantity"
        const val PRICE = "price"
        const val BILLING_VIEW = "aviso_cobranca_barra_view"
        const val BILLING_POPUP_VIEW = "aviso_cobranca_pop_view"
        const val BILLING_CLICK = "aviso_cobranca_barra_clique"
        const val BILLING_POPUP_CLICK = "aviso_cobranca_pop_clique"
        const val BEGIN_REGISTER = "begin_register"

        const val EDITORIAL = "editoria"
        const val SUBEDITORIAL = "subeditoria"
        const val ITEM_NAME = "item_name"
        const val ONBOARDING_VIEW = "view_telasiniciais_onboarding"
        const val ONBOARDING_SCREEN_NAME = "nome_tela_onboarding"
        const val CLICK_ONBOARDING = "click_telasiniciais_onboarding"
        const val CLICK_ONBOARDING_BUTTON = "clique_botao_onboarding"
        const val SCREEN_CLICK_ONBOARDING_BUTTON = "tela_clique_botao_onboarding"
        const val GAUCHA_COVER = "capa_gaucha"


        const val MIDIA_TYPE = "midia_type"
        const val PAGE_CATEGORY = "page_category"
        const val PAGE_URL = "page_url"
        const val PAGE_TITLE = "page_title"
        const val PAGE_SUPORTLINE = "suportline"
        const val SUPPORTLINE = "supportline"
        const val PAGE_HEADLINE = "headline"
        const val PAGE_AUTHOR = "page_author"
        const val PAGE_AUTHOR_2 = "page_author_2"
        const val PAGE_TAG = "page_tag"
        const val PAGE_TAG_2 = "page_tag_2"
        const val PAGE_SECTION = "page_section"
        const val PAGE_SECTION_2 = "page_section_2"
        const val ITEM_ID = "item_id"
        const val PROMOTYPE = "promotype"
        const val CURRENCY = "currency"
        const val VALOR = "valor"
        const val USER_MIDIA_TYPE = "midia_type"
        const val USER_TEAM = "user_team"
        const val USER_STATUS = "user_status"
        const val USER_PERSON_TYPE = "user_person_type"
        const val USER_RIVAL_NEWS = "user_rival_news"
        const val USER_OVERDUE = "user_overdue"
        const val USER_IDENTIFIED = "user_identified"
        const val USER_SIGNATURE = "user_signature"
        const val USER_ID = "user_id"
        const val USER_LOGIN = "login"
        const val USER_LOGIN_TYPE = "login_type"
        const val VIEW = "screen_view"
        const val COLOR_SCHEME = "esquema_de_cores"
        const val TEXT_SIZE = "tamanho_do_texto"
        const val CHANNEL = "channel"
        const val PROGRAM_NAME = "program_name"
        const val PROGRAM_SCHEDULE = "program_schedule"
        const val PLAY_RADIO = "play_radio"
        const val REGION = "region"
        const val ARTICLE_ID = "article_ID"
        const val PUBLICATION_DATE = "publication_date"
        const val PUBLICATION_DATE_DAY = "publication_day"
        const val PUBLICATION_DATE_MONTH = "publication_month"
        const val PUBLICATION_DATE_YEAR = "publication_year"
        const val UPDATE_DATE = "update_date"
        const val OFFERS_INTERACTION_CATALOG = "gzhofertas_interacao_catalogo"
        const val OFFERS_CLIENT = "cliente_gzhofertas"
        const val OFFERS_TYPE_INTERACTION = "tipointeracao_catalogo_gzhofertas"
        const val OFFERS_CATALOG_NAME = "nome_catalogo_gzhofertas"
        const val OFFERS_CLICK_HIGHLIGHT_OF_THE_DAY = "gzhofertas_clicou_catalogo_destaquedodia"
        const val OFFERS_CLICK_CATALOG = "gzhofertas_clicou_catalogo_capa"
        const val OFFERS_CLICK_RECENT_CATALOG = "gzhofertas_clicou_catalogo_recentes"
        const val OFFERS_CLICK_SAVED_CATALOG = "gzhofertas_clicou_catalogo_salvo"
        const val OFFERS_CLICK_MORE_CATALOGS = "gzhofertas_clicou_mais_catalogos_capa"
        const val PAGE_TITLE_GZH_OFFERS = "ofertas | gzh"
        const val GZH_SUFFIX = "| gzh"
        const val SEARCHED_TERM = "termo_buscado"
        const val TYPE_CONTENT = "type_content"
        const val NUMBER_HIT_PIANO = "number_hit_piano"
        const val TEMPLATE_NAME_PIANO = "template_name_piano"
        const val ACTION_ID_PIANO = "action_id_piano"
        const val EXPERIENCE_ID_PIANO = "experience_id_piano"
        const val BASE_URL = "https://news.example"
        const val GAUCHA_URL = "$BASE_URL/gaucha"
        const val URL_CLUBE = "https://members.example/"
        const val URL_JD = "https://paper.example/jornal-digital/"
        const val MODEL_CONTENT = "model_content"
        const val CATEGORY_CONTENT = "category_content"
        const val FORMAT_CONTENT = "category_content"
        const val CONTENT = "materia"
        const val USER_SUBSCRIPTION_PLAN = "user_subscription_plan"
        const val NOT_SET = ""
        const val VIEW_BEGIN_CHECKOUT = "view_begin_checkout"
        const val VIEW_BEGIN_REGISTER = "view_begin_register"
        const val VIEW_ADD_PAYMENT_INFO = "view_add_payment_info"
        const val VIEW_ITEM_LIST = "view_item_list"
        const val ADD_TO_CART = "add_to_cart"

    }

    /**
     * Sends nothing for a null or empty list. Two authors give page_author and page_author_2,
     * through indexedKey.
     */
    private fun putAuthors(authors: List<String>?, data: Bundle) {
        if (authors.isNullOrEmpty()) return
        authors.forEachIndexed { index, author -> data.putString(indexedKey(PAGE_AUTHOR, index), author) }
    }

    /**
     * publishDate is read as epoch seconds and multiplied by 1000 for Date's milliseconds, so
     * "1700000000" becomes Date(1700000000000). A non-numeric string makes toLong throw
     * NumberFormatException, which is not caught here. When publishDate is null or empty the
     * method returns early, so the update date is skipped too, even if it is present.
     */
    private fun putPublicationDates(publishDate: String?, updateDate: Date?, data: Bundle) {
        if (publishDate.isNullOrEmpty()) return

        val date = Date(publishDate.toLong() * 1000)
        data.putString(PUBLICATION_DATE, format(date, "yyyyMMdd"))
        data.putString(PUBLICATION_DATE_YEAR, format(date, "yyyy"))
        data.putString(PUBLICATION_DATE_MONTH, format(date, "MM"))
        data.putString(PUBLICATION_DATE_DAY, format(date, "dd"))

        if (updateDate != null) data.putString(UPDATE_DATE, format(updateDate, "yyyyMMdd"))
    }

    /**
     * Gson returns null for null JSON, and reading contactPoint then throws, as does malformed
     * JSON. The catch only prints the stack trace. Keys written before the failure stay in the
     * bundle, and callers still log their event.
     */
    private fun putPaywallAnalytics(paywallAnalyticsJSON: String?, data: Bundle) {
        try {
            val paywallAnalytics = Gson().fromJson(paywallAnalyticsJSON, PaywallAnalytics::class.java)
            data.putString(MIDIA_TYPE, paywallAnalytics.contactPoint)
            data.putString(PAGE_URL, paywallAnalytics.url ?: NOT_SET)
            data.putString(PAGE_TITLE, paywallAnalytics.pageTitle ?: NOT_SET)
            data.putString(PAGE_CATEGORY, paywallAnalytics.pageCategory)
            // A missing section becomes "" before it is split. What splitSections returns for that
            // is up to splitSections.
            putSections(paywallAnalytics.section ?: "", data)
            putTags(paywallAnalytics.tags, data)
            putPianoAnalytics(paywallAnalytics.pianoAnalytics, data)
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Only non-null fields are written. numberHitPiano goes in as an Int, unlike every other
     * parameter here, which goes in as a String.
     */
    private fun putPianoAnalytics(pianoAnalytics: PianoAnalytics?, data: Bundle) {
        pianoAnalytics?.let {
            it.experienceIdPiano?.let { experienceIdPiano -> data.putString(EXPERIENCE_ID_PIANO, experienceIdPiano) }
            it.actionIdPiano?.let { actionIdPiano -> data.putString(ACTION_ID_PIANO, actionIdPiano) }
            it.templateNamePiano?.let { templateNamePiano -> data.putString(TEMPLATE_NAME_PIANO, templateNamePiano) }
            it.numberHitPiano?.let { numberHitPiano -> data.putInt(NUMBER_HIT_PIANO, numberHitPiano) }
        }
    }

    /**
     * The first section overwrites PAGE_SECTION and later ones go to page_section_2,
     * page_section_3 and so on. Callers that preset PAGE_SECTION to the whole string therefore end
     * up with the first split piece instead.
     */
    private fun putSections(sections: String, data: Bundle) {
        splitSections(sections).forEachIndexed { index, section ->
            data.putString(indexedKey(PAGE_SECTION, index), section)
        }
    }

    private fun putTags(tags: List<String>?, data: Bundle) {
        if (tags.isNullOrEmpty()) return
        tags.forEachIndexed { index, tag -> data.putString(indexedKey(PAGE_TAG, index), tag) }
    }

    /**
     * Runs on every event and overwrites any caller-supplied key with the same name as a user
     * property.
     */
    private fun putUserParams(data: Bundle) {
        buildUserProperties().forEach { data.putString(it.key, it.value) }
    }

    /**
     * The title is chosen in this order. A tag wins over everything and gives "<normalized tag>:
     * ultimas noticias | gzh". Without a tag, isNowCover gives "ultimas noticias | gzh"; otherwise
     * seoTitle is used, falling back to name. If the result is empty, the section title is used
     * instead.
     */
    private fun buildLatestNewsTitle(screen: LatestNewsScreenView): String {
        val sections = splitSections(screen.sections)
        val hasTag = !screen.tagName.isNullOrEmpty()
        // Uses the second section when there are several, else the first, with hyphens turned into
        // spaces: ["a", "b-c"] gives "b c". This runs even when the value is not used, so an empty
        // split list makes first() throw NoSuchElementException.
        val sectionTitle = (if (sections.size > 1) sections[1] else sections.first()).replace("-", " ")

        val title = when {
            screen.isNowCover -> "$LATEST_NEWS $GZH_SUFFIX"
            else -> screen.seoTitle ?: screen.name
        }.let {
            if (hasTag) "${screen.tagName?.normalize()}: $LATEST_NEWS $GZH_SUFFIX"
            else it
        }
        // Example of the fallback: a non-cover screen with no tag, seoTitle null and name ""
        // returns "b c | gzh" for the sections above.
        return title.ifEmpty { "$sectionTitle $GZH_SUFFIX" }
    }

    /**
     * Without a logged user, only the identification and signature keys get labels; every other
     * key gets NOT_SET. The map always holds the same ten keys, so every event carries them all.
     */
    private fun buildUserProperties(): Map<String, String> {
        val userProps = mutableMapOf<String, String>()
        val user = getLoggedUserUseCase.execute()
        userProps[USER_IDENTIFIED] = if (user != null) "identificado" else "nao-identificado"
        userProps[USER_SIGNATURE] = if (user != null) getSignatureLabel(user) else "nao-assinante"
        userProps[USER_ID] = if (user != null) user.uid.toString() else NOT_SET
        // The flag is inverted, so isNonOverdue true gives "false". When it is null, the safe call
        // gives null and toString produces "null".
        userProps[USER_OVERDUE] = if (user != null) user.isNonOverdue?.not().toString() else NOT_SET
        userProps[USER_PERSON_TYPE] = if (user != null) user.personType.toString().lowercase() else NOT_SET
        userProps[USER_STATUS] = if (user != null) user.status.toString().lowercase() else NOT_SET
        userProps[USER_SUBSCRIPTION_PLAN] = if (user != null) user.subscriptionPlan.toString().lowercase() else NOT_SET
        userProps[USER_LOGIN_TYPE] = if (user != null) user.provider.toString() else NOT_SET
        // The team use case is called even without a user, but its values are used only when a
        // user exists.
        val teamSelected = getTeamSelectedUseCase.execute()
        val team = if (user != null) teamSelected.teamSelectedType.title.lowercase() else NOT_SET
        // The team title "esportes" is sent as NOT_SET, as are all teams when no user is logged
        // in.
        userProps[USER_TEAM] = if (team == "esportes") NOT_SET else team
        userProps[USER_RIVAL_NEWS] = if (user != null) teamSelected.rivalNotice.toString() else NOT_SET
        return userProps
    }

    /**
     * Index 0 keeps the bare key and index n becomes key_(n+1), so index 1 of PAGE_TAG gives
     * "page_tag_2", matching PAGE_TAG_2.
     */
    private fun indexedKey(key: String, index: Int) =
            if (index == 0) key else "${key}_${index + 1}"

    /**
     * Only isEmployee decides the label; any other logged user gets the subscriber label. A null
     * user would also get it, but buildUserProperties never passes one.
     */
    private fun getSignatureLabel(user: User?): String {
        val isEmployee = user?.isEmployee ?: false
        return if (isEmployee) "funcionario" else "assinante"
    }

    private fun trackArticleScreen(screen: ArticleScreenView) {
        // PAGE_SECTION holds the raw sections string only until putSections replaces it with the
        // first split piece. headline and suportline may be null and are put into the bundle as
        // null.
        val data = bundleOf(
                PAGE_URL to screen.canonicalUrl.limitCharsForTracking(),
                PAGE_CATEGORY to CONTENT,
                TYPE_CONTENT to screen.contentTypeLabel,
                MODEL_CONTENT to screen.modelTypeLabel,
                FORMAT_CONTENT to screen.formatTypeLabel,
                PAGE_TITLE to screen.title.limitCharsForTracking(),
                ARTICLE_ID to screen.id,
                PAGE_SECTION to screen.sections,
                PAGE_HEADLINE to screen.headline?.limitCharsForTracking(),
                PAGE_SUPORTLINE to screen.suportline?.limitCharsForTracking()
        )
        // The order matters: putSections must run after bundleOf so that the split value replaces
        // the raw one.
        putSections(screen.sections, data)
        putTags(screen.tags, data)
        putAuthors(screen.authors, data)
        putPublicationDates(screen.publishDate, screen.updateDate, data)
        logEvent(VIEW, data)
    }

    private fun trackColumnistsScreen(screen: ColumnistsPageScreenView) {
        // The URL is BASE_URL with the sections string appended directly, with no separator added.
        val data = bundleOf(
                PAGE_CATEGORY to "a-z",
                PAGE_TITLE to screen.name,
                PAGE_URL to BASE_URL + screen.sections
        )
        putSections(screen.sections, data)
        logEvent(VIEW, data)
    }

    private fun trackClubScreen() {
        val data = bundleOf(
                PAGE_CATEGORY to COVER,
                PAGE_TITLE to "clube $GZH_SUFFIX",
                PAGE_URL to URL_CLUBE
        )
        logEvent(VIEW, data)
    }

    /**
     * The screen argument is not read, and every cover view logs the same fixed title and URL.
     */
    private fun trackCoverScreen(screen: CoverScreenView) {
        val data = bundleOf(
                PAGE_CATEGORY to COVER,
                PAGE_TITLE to "gzh - jornal digital com not\u00edcias, porto alegre, gremio, inter, colunistas, jogos ao vivo e mais",
                PAGE_URL to BASE_URL
        )
        logEvent(VIEW, data)
    }

    private fun trackGauchaCoverScreen(screen: GauchaCoverScreenView) {
        val data = bundleOf(
                PAGE_CATEGORY to GAUCHA_COVER,
                PAGE_TITLE to "Ga\u00facha - jornal digital com not\u00edcias, porto alegre, gremio, inter, colunistas, jogos ao vivo e mais",
                PAGE_URL to GAUCHA_URL
        )
        logEvent(VIEW, data)
    }

    private fun trackDigitalNewspaperScreen() {
        val data = bundleOf(
                PAGE_CATEGORY to COVER,
                PAGE_TITLE to "jornal digital",
                PAGE_URL to URL_JD
        )
        logEvent(VIEW, data)
    }

    /**
     * The category is capa for a cover, subeditoria when there are two or more sections, and
     * editoria otherwise; a tag replaces all of these with "tag". Example: sections ["x", "y"]
     * with no tag and not a cover gives subeditoria.
     */
    private fun trackLatestNewsScreen(screen: LatestNewsScreenView) {
        val sections = splitSections(screen.sections)
        val hasTag = !screen.tagName.isNullOrEmpty()
        val category = when {
            screen.isCover -> COVER
            sections.size > 1 -> SUBEDITORIAL
            else -> EDITORIAL
        }.let {
            if (hasTag) "tag"
            else it
        }
        // isNowCover is checked before the tag, so a now-cover screen that has a tag still gets
        // the plain latest-news URL. The tag path is slugified.
        val url = when {
            screen.isNowCover -> "$BASE_URL/ultimas-noticias/"
            hasTag -> "$BASE_URL/ultimas-noticias/tag/${screen.tagName?.slugify()}/"
            else -> screen.canonicalUrl
        }
        val data = bundleOf(
                PAGE_TITLE to buildLatestNewsTitle(screen),
                PAGE_CATEGORY to category,
                PAGE_URL to url
        )
        putSections(screen.sections, data)
        logEvent(VIEW, data)
    }

    /**
     * All events go through here, so every bundle, caller-supplied ones included, gets the user
     * parameters added in place before sending.
     */
    private fun logEvent(event: String, data: Bundle) {
        putUserParams(data)
        firebaseAnalytics.logEvent(event, data)
    }

    /**
     * When no user is logged in, the user id passed is NOT_SET. Each entry, user_id included, is
     * also set as a user property.
     */
    private fun setUserProperties() {
        val properties = buildUserProperties()
        firebaseAnalytics.setUserId(properties[USER_ID])
        properties.forEach { firebaseAnalytics.setUserProperty(it.key, it.value) }
    }

    fun beginRegisterEvent(paywallAnalyticsJSON: String?) {
        val data = bundleOf()
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(BEGIN_REGISTER, data)
    }

    /**
     * Logs nothing unless the subscriber use case returns true. MODAL selects the popup event and
     * label; every other notice type selects the banner ones.
     */
    fun onBillingNotice(billingNoticeType: Analytics.BillingNoticeType) {
        if (checkIsSubscriberGZHUseCase.execute()) {
            val isModal = billingNoticeType == Analytics.BillingNoticeType.MODAL
            val data = bundleOf(BANNER_CONTENT to (if (isModal) "viewPopInad" else "viewBannerInad"))
            logEvent(if (isModal) BILLING_POPUP_VIEW else BILLING_VIEW, data)
        }
    }

    /**
     * Unlike the other catalog clicks, the URL comes from the caller, and category and title use
     * the literal "capa".
     */
    fun onClickCatalogCover(client: String, catalogName: String, url: String) {
        logEvent(
                OFFERS_CLICK_CATALOG,
                bundleOf(
                        OFFERS_CLIENT to client,
                        OFFERS_CATALOG_NAME to catalogName,
                        PAGE_CATEGORY to "capa",
                        PAGE_URL to url,
                        PAGE_TITLE to "capa"
                )
        )
    }

    /**
     * The event string selects the variant. An empty string means the banner click with a fixed
     * action text; a non-empty one means the popup click, and the string itself becomes the action
     * text.
     */
    fun onClickEventBillingNotice(event: String) {
        val isModal = event.isNotEmpty()
        val data = bundleOf(
                ACTION_CONTENT to (if (isModal) "botaoInad" else "actionBannerInad"),
                ACTION_TEXT to (if (isModal.not()) "Houve um problema com o seu pagamento" else event)
        )
        logEvent(if (isModal) BILLING_POPUP_CLICK else BILLING_CLICK, data)
    }

    fun onClickHighlight(client: String, catalogName: String) {
        logEvent(
                OFFERS_CLICK_HIGHLIGHT_OF_THE_DAY,
                bundleOf(
                        OFFERS_CLIENT to client,
                        OFFERS_CATALOG_NAME to catalogName,
                        PAGE_CATEGORY to GZH_OFFERS,
                        PAGE_URL to "$BASE_URL/$GZH_OFFERS",
                        PAGE_TITLE to PAGE_TITLE_GZH_OFFERS
                )
        )
    }

    fun onClickMoreCatalogCover() {
        logEvent(
                OFFERS_CLICK_MORE_CATALOGS,
                bundleOf(
                        OFFERS_CLIENT to NOT_SET,
                        OFFERS_CATALOG_NAME to NOT_SET,
                        PAGE_CATEGORY to "capa",
                        PAGE_URL to "$BASE_URL/",
                        PAGE_TITLE to "capa"
                )
        )
    }

    /**
     * A null screen puts a null value under the screen key, but the event is still logged.
     */
    fun onClickOnboardingButton(buttonClicked: String, screen: Analytics.ScreenOnboarding?) {
        logEvent(
                CLICK_ONBOARDING,
                bundleOf(
                        CLICK_ONBOARDING_BUTTON to buttonClicked,
                        SCREEN_CLICK_ONBOARDING_BUTTON to screen?.screenName
                )
        )
    }

    fun onClickRecentCatalog(client: String, catalogName: String) {
        logEvent(
                OFFERS_CLICK_RECENT_CATALOG,
                bundleOf(
                        OFFERS_CLIENT to client,
                        OFFERS_CATALOG_NAME to catalogName,
                        PAGE_CATEGORY to GZH_OFFERS,
                        PAGE_URL to "$BASE_URL/$GZH_OFFERS",
                        PAGE_TITLE to PAGE_TITLE_GZH_OFFERS
                )
        )
    }

    fun onClickSavedCatalog(client: String, catalogName: String) {
        logEvent(
                OFFERS_CLICK_SAVED_CATALOG,
                bundleOf(
                        OFFERS_CLIENT to client,
                        OFFERS_CATALOG_NAME to catalogName,
                        PAGE_CATEGORY to GZH_OFFERS,
                        PAGE_URL to "$BASE_URL/$GZH_OFFERS/catalogos-salvos",
                        PAGE_TITLE to PAGE_TITLE_GZH_OFFERS
                )
        )
    }

    /**
     * Null arguments are sent as "", so all five string keys are always present.
     */
    fun onInteractionCatalog(client: String?,
                             catalogName: String?,
                             pageTitle: String?,
                             url: String?,
                             interactionType: String) {
        logEvent(
                OFFERS_INTERACTION_CATALOG,
                bundleOf(
                        OFFERS_CLIENT to client.orEmpty(),
                        OFFERS_CATALOG_NAME to catalogName.orEmpty(),
                        OFFERS_TYPE_INTERACTION to interactionType,
                        PAGE_CATEGORY to GZH_OFFERS,
                        PAGE_URL to url.orEmpty(),
                        PAGE_TITLE to pageTitle.orEmpty()
                )
        )
    }

    /**
     * User properties are refreshed before the login event, so Firebase's user id and properties
     * match the newly logged user. logEvent also adds the same values to the event itself.
     */
    fun onLogin() {
        setUserProperties()
        logEvent(USER_LOGIN, bundleOf())
    }

    fun onPlayAudio(playerCurrentProgram: PlayerCurrentProgram) {
        // As an expression, this when must be exhaustive, so a new PlayerCurrentProgram subtype
        // needs its own branch here. Only region programs send a region and a schedule, and their
        // names are slugified with a space separator.
        val values = when (playerCurrentProgram) {
            is RegionCurrentProgram -> bundleOf(
                    CHANNEL to "gaucha",
                    REGION to playerCurrentProgram.regionData.name,
                    PROGRAM_NAME to playerCurrentProgram.program.name.slugify(" "),
                    PROGRAM_SCHEDULE to playerCurrentProgram.program.startTime
            )

            is ExtraAudioCurrentProgram -> bundleOf(
                    CHANNEL to "extra",
                    PROGRAM_NAME to playerCurrentProgram.extraAudio.name
            )
        }
        logEvent(PLAY_RADIO, values)
    }

    /**
     * Fills the same article-style keys as trackArticleScreen plus the two reading options.
     * PAGE_SECTION is later replaced by its first split piece, through putSections.
     */
    fun onSaveReadOptions(readOptionsAnalytics: ReadOptionsAnalytics) {
        val data = bundleOf(
                PAGE_URL to readOptionsAnalytics.pageURL.limitCharsForTracking(),
                PAGE_CATEGORY to readOptionsAnalytics.pageCategory,
                TYPE_CONTENT to readOptionsAnalytics.typeContent,
                MODEL_CONTENT to readOptionsAnalytics.modelContent,
                PAGE_TITLE to readOptionsAnalytics.pageTitle.limitCharsForTracking(),
                ARTICLE_ID to readOptionsAnalytics.articleID,
                PAGE_SECTION to readOptionsAnalytics.pageSection,
                PAGE_HEADLINE to readOptionsAnalytics.headline.limitCharsForTracking(),
                PAGE_SUPORTLINE to readOptionsAnalytics.supportLine.limitCharsForTracking(),
                COLOR_SCHEME to readOptionsAnalytics.colorScheme,
                TEXT_SIZE to readOptionsAnalytics.fontSize
        )
        putSections(readOptionsAnalytics.pageSection, data)
        putAuthors(readOptionsAnalytics.authors, data)
        putPublicationDates(readOptionsAnalytics.publishDate, readOptionsAnalytics.updateDate, data)
        putTags(readOptionsAnalytics.tags, data)
        // The fallbacks below only cover null. An empty tags or authors list, or an empty
        // publishDate, makes the helper skip, and the key stays absent instead of being NOT_SET.
        if (readOptionsAnalytics.tags == null) data.putString(PAGE_TAG, NOT_SET)
        if (readOptionsAnalytics.updateDate == null) data.putString(UPDATE_DATE, NOT_SET)
        if (readOptionsAnalytics.publishDate == null) {
            data.putString(PUBLICATION_DATE, NOT_SET)
            data.putString(PUBLICATION_DATE_YEAR, NOT_SET)
            data.putString(PUBLICATION_DATE_MONTH, NOT_SET)
            data.putString(PUBLICATION_DATE_DAY, NOT_SET)
        }
        if (readOptionsAnalytics.authors == null) data.putString(PAGE_AUTHOR, NOT_SET)
        logEvent(SAVE_READ_OPTIONS, data)
    }

    fun onScreenOnboarding(screen: Analytics.ScreenOnboarding?) {
        logEvent(ONBOARDING_VIEW, bundleOf(ONBOARDING_SCREEN_NAME to screen?.screenName))
    }

    /**
     * Only the listed subtypes are tracked; any other ScreenView logs nothing. All of these
     * subtypes share the VIEW event name.
     */
    fun onScreenView(screen: ScreenView) {
        when (screen) {
            is ArticleScreenView -> trackArticleScreen(screen)
            is CoverScreenView -> trackCoverScreen(screen)
            is LatestNewsScreenView -> trackLatestNewsScreen(screen)
            is ColumnistsPageScreenView -> trackColumnistsScreen(screen)
            is GauchaCoverScreenView -> trackGauchaCoverScreen(screen)
        }
    }

    fun onScreenViewDigitalOffers(pageSection2: String?,
                                  articleId: String?,
                                  publicationDate: String?,
                                  publicationDay: String?,
                                  publicationMonth: String?,
                                  publicationYear: String?,
                                  pageUrl: String?,
                                  pageTitle: String?) {
        // Every article-style key is set explicitly, so these views carry the same key set as
        // article views, with nulls sent as "".
        logEvent(
                VIEW,
                bundleOf(
                        PAGE_CATEGORY to GZH_OFFERS,
                        PAGE_TAG to "",
                        PAGE_TAG_2 to "",
                        PAGE_SECTION to GZH_OFFERS,
                        PAGE_SECTION_2 to pageSection2.orEmpty(),
                        PAGE_HEADLINE to "",
                        PAGE_SUPORTLINE to "",
                        PAGE_AUTHOR to "",
                        PAGE_AUTHOR_2 to "",
                        CATEGORY_CONTENT to "",
                        MODEL_CONTENT to "",
                        TYPE_CONTENT to "",
                        ARTICLE_ID to articleId.orEmpty(),
                        PUBLICATION_DATE to publicationDate.orEmpty(),
                        PUBLICATION_DATE_DAY to publicationDay.orEmpty(),
                        PUBLICATION_DATE_MONTH to publicationMonth.orEmpty(),
                        PUBLICATION_DATE_YEAR to publicationYear.orEmpty(),
                        UPDATE_DATE to "",
                        PAGE_URL to pageUrl.orEmpty(),
                        PAGE_TITLE to pageTitle.orEmpty()
                )
        )
    }

    /**
     * The category comes from the screen the search started on: cover, latest news or article. Any
     * other screen type gives "".
     */
    fun onSearch(query: String, screenView: ScreenView) {
        val category = when (screenView) {
            is CoverScreenView -> COVER
            is LatestNewsScreenView -> EDITORIAL
            is ArticleScreenView -> CONTENT
            else -> ""
        }
        logEvent(
                VIEW,
                bundleOf(
                        SEARCHED_TERM to query,
                        PAGE_TITLE to "pagina de busca | gzh",
                        PAGE_CATEGORY to category,
                        PAGE_URL to "$BASE_URL/search/"
                )
        )
    }

    fun onSwGButtonClick(paywallAnalytics: PaywallAnalytics) {
        // The commerce keys are sent as blanks. This bundle matches onSwGButtonView's except for
        // the event name, ADD_TO_CART here against VIEW_ITEM_LIST there.
        val data = bundleOf(
                MIDIA_TYPE to paywallAnalytics.contactPoint,
                PAGE_CATEGORY to paywallAnalytics.pageCategory,
                VALOR to "",
                CURRENCY to "",
                PROMOTYPE to "",
                ITEM_ID to "",
                ITEM_NAME to "",
                PRICE to "",
                QUANTITY to ""
        )
        // A null URL or title is sent as "". contactPoint and pageCategory are put in unchanged,
        // even when null.
        data.putString(PAGE_URL, paywallAnalytics.url ?: "")
        data.putString(PAGE_TITLE, paywallAnalytics.pageTitle ?: "")
        putSections(paywallAnalytics.section ?: "", data)
        putTags(paywallAnalytics.tags, data)
        putPianoAnalytics(paywallAnalytics.pianoAnalytics, data)
        logEvent(ADD_TO_CART, data)
    }

    fun onSwGButtonView(paywallAnalytics: PaywallAnalytics) {
        val data = bundleOf(
                MIDIA_TYPE to paywallAnalytics.contactPoint,
                PAGE_CATEGORY to paywallAnalytics.pageCategory,
                VALOR to "",
                CURRENCY to "",
                PROMOTYPE to "",
                ITEM_ID to "",
                ITEM_NAME to "",
                PRICE to "",
                QUANTITY to ""
        )
        data.putString(PAGE_URL, paywallAnalytics.url ?: "")
        data.putString(PAGE_TITLE, paywallAnalytics.pageTitle ?: "")
        putSections(paywallAnalytics.section ?: "", data)
        putTags(paywallAnalytics.tags, data)
        putPianoAnalytics(paywallAnalytics.pianoAnalytics, data)
        logEvent(VIEW_ITEM_LIST, data)
    }

    /**
     * The caller's Bundle is changed in place, gaining the paywall and user keys, and the event
     * name is whatever the caller passes. The two methods that follow work the same way.
     */
    fun onSwGOfferReview(event: String, data: Bundle, paywallAnalyticsJSON: String?) {
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(event, data)
    }

    fun onSwGPaymentInfo(event: String, data: Bundle, paywallAnalyticsJSON: String?) {
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(event, data)
    }

    fun onSwGPurchase(event: String, data: Bundle, paywallAnalyticsJSON: String?) {
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(event, data)
    }

    /**
     * Only the ZH_APP and CLUBE actions produce an event; every other tab change is ignored.
     */
    fun onTabChange(action: Analytics.ChangeTabAction) {
        when (action) {
            Analytics.ChangeTabAction.ZH_APP -> trackDigitalNewspaperScreen()
            Analytics.ChangeTabAction.CLUBE -> trackClubScreen()
            else -> {
            }
        }
    }

    /**
     * As with the SwG methods above, the caller's bundle is changed in place and then sent under
     * the fixed VIEW_ADD_PAYMENT_INFO name.
     */
    fun viewAddPaymentInfoEvent(data: Bundle, paywallAnalyticsJSON: String?) {
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(VIEW_ADD_PAYMENT_INFO, data)
    }

    /**
     * Starts from an empty bundle, so when the JSON fails to parse the event carries only the user
     * parameters.
     */
    fun viewBeginCheckoutEvent(paywallAnalyticsJSON: String?) {
        val data = bundleOf()
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(VIEW_BEGIN_CHECKOUT, data)
    }

    fun viewBeginRegisterEvent(paywallAnalyticsJSON: String?) {
        val data = bundleOf()
        putPaywallAnalytics(paywallAnalyticsJSON, data)
        logEvent(VIEW_BEGIN_REGISTER, data)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onSwGPurchaseFailed(contactPoint: String) {
    }
}
