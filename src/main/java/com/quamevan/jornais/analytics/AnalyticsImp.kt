/*
 * Receives app analytics events through the Analytics interface and forwards each one to none, one
 * or several of five injected trackers (two Firebase trackers, Kissmetrics, Chartbeat and
 * Salesforce). Most methods are plain pass-throughs. Some also narrow or drop arguments, add a
 * fixed flag, or cast a generic ScreenView to a specific subtype before forwarding. Overrides with
 * empty bodies accept the event and report it nowhere. The only mutable state is currentScreen.
 * onScreenView writes it and onSearch reads it, so a search reported before any screen view is
 * attributed to CoverScreenView.
 */
package com.quamevan.jornais.analytics

import com.quamevan.jornais.analytics.trackers.ChartbeatTracker
import com.quamevan.jornais.analytics.trackers.FirebaseTracker
import com.quamevan.jornais.analytics.trackers.FirebaseTrackerV2
import com.quamevan.jornais.analytics.trackers.KissMetricsTracker
import com.quamevan.jornais.analytics.trackers.SalesForceTracker
import com.quamevan.jornais.domain.entity.AuthorPageScreenView
import com.quamevan.jornais.domain.entity.ColumnistsPageScreenView
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.EditionModel
import com.quamevan.jornais.domain.entity.ExtraAudio
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LiveGameScreenView
import com.quamevan.jornais.domain.entity.MessageFanScreenView
import com.quamevan.jornais.domain.entity.PaywallAnalytics
import com.quamevan.jornais.domain.entity.PlayerCurrentProgram
import com.quamevan.jornais.domain.entity.ReadOptionsAnalytics
import com.quamevan.jornais.domain.entity.ScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.entity.VoteManOfTheMatchSendScreenView
import com.quamevan.jornais.domain.services.Analytics

/**
 * Routes each Analytics event to a fixed set of trackers chosen per method. The five constructor
 * parameters are only copied into the private vals below, so the routing is settled when the
 * instance is built.
 */
class AnalyticsImp(
    firebase: FirebaseTracker,
    firebaseV2: FirebaseTrackerV2,
    kissMetrics: KissMetricsTracker,
    chartMetrics: ChartbeatTracker,
    salesForce: SalesForceTracker
) : Analytics {
    /**
     * These references are assigned once at construction and never reassigned, so each event
     * method always uses the trackers that were injected.
     */
    private val firebaseTracker: FirebaseTracker = firebase
    private val firebaseTrackerV2: FirebaseTrackerV2 = firebaseV2
    private val kissMetricsTracker: KissMetricsTracker = kissMetrics
    private val chartbeatTracker: ChartbeatTracker = chartMetrics
    private val salesForceTracker: SalesForceTracker = salesForce

    /**
     * Last screen accepted by onScreenView. It is null until the first call. onScreenView is the
     * only writer: the other screen-view methods (author, columnists, my team, live game) do not
     * touch it. onSearch reads it to attribute a query to a screen.
     */
    private var currentScreen: ScreenView? = null

    /**
     * Issues the same onSwGButtonClick call on the V2 tracker as onSwGButtonClick, so the two
     * events are reported identically.
     */
    override fun addToCartEvent(paywallAnalytics: PaywallAnalytics) {
        firebaseTrackerV2.onSwGButtonClick(paywallAnalytics)
    }

    override fun didClickCollectionItem(item: String) {
        firebaseTracker.onClickItemCollection(item)
    }

    /**
     * Sends the term to Firebase as a search click and records a collection-search view. It then
     * sends the term to Kissmetrics. didSearch sends only the first of these calls.
     */
    override fun didCollectionSearch(term: String) {
        firebaseTracker.onClickSearch(term)
        firebaseTracker.onCollectionSearchView()
        kissMetricsTracker.onCollectionSearch(term)
    }

    /**
     * An empty body means the event is accepted and dropped. No tracker is called, and the same
     * holds for every other override here with an empty body.
     */
    override fun didConsumeAndFavoriteEdition(action: String, label: String, title: String, mode: String) {}

    override fun didConsumeAndShareEdition(itemId: String, contentType: String, mode: String) {
        firebaseTracker.onClickConsumeAndShare(itemId, contentType, mode)
    }

    override fun didConsumeContentEdition(action: String, label: String, title: String, typeRead: String) {
        firebaseTracker.onClickConsumeEdition(action, label, title, typeRead)
    }

    /**
     * Only Kissmetrics receives the whole EditionModel. No Firebase event is sent for a download.
     */
    override fun didDownloadEdition(edition: EditionModel) {
        kissMetricsTracker.onClickDownloadEdition(edition)
    }

    override fun didFavoriteEdition(label: String, title: String) {}

    override fun didNextContent(edNumber: String, edName: String, nextPage: String) {
        firebaseTracker.onClickNextContent(edNumber, edName, nextPage)
    }

    override fun didOpenEdition(edition: EditionModel, page: String, mode: String, fullScreen: Boolean, orientation: String, book: String) {
        kissMetricsTracker.onClickOpenEdition(edition, page, mode, fullScreen, orientation, book)
    }

    override fun didOpenEditionRead(label: String, title: String) {
        firebaseTracker.onClickEditionToRead(label, title)
    }

    override fun didOpenHomeBook(title: String) {
        firebaseTracker.onClickOpenHomeBook(title)
    }

    /**
     * Kissmetrics receives the full edition, but Firebase receives only its editionName string.
     */
    override fun didOpenPaywallOrSignwall(edition: EditionModel) {
        kissMetricsTracker.onOpenPaywallOrSignwall(edition)
        firebaseTracker.onShowSignwallOrPaywall(edition.editionName)
    }

    override fun didReadCoverNewspaperOrText(itemId: String, editionType: String) {
        firebaseTracker.onClickCoverNewspaperOrText(itemId, editionType)
    }

    override fun didSearch(term: String) {
        firebaseTracker.onClickSearch(term)
    }

    override fun didSelectBookFormat(contentType: String, itemId: String, mode: String) {
        firebaseTracker.onClickSelectBookFormat(contentType, itemId, mode)
    }

    override fun didSelectBooksAndGotoHome(itemId: String) {
        firebaseTracker.onClickBooksAndGotoHome(itemId)
    }

    override fun didSelectEditionOrBook(contentType: String, itemId: String) {
        firebaseTracker.onClickEditionOrBook(contentType, itemId)
    }

    override fun didSelectTypeToRead(contentType: String, itemId: String, mode: String) {
        firebaseTracker.onClickTypeToRead(contentType, itemId, mode)
    }

    override fun didStopConsumeEdition(action: String, label: String, title: String) {
        firebaseTracker.onClickStopAndConsumeEdition(action, label, title)
    }

    override fun didUseSearch(term: String, edition: EditionModel, page: String, mode: String, book: String) {
        kissMetricsTracker.onSearchEdition(term, edition, page, mode, book)
    }

    override fun didVisitBookCover(book: String) {
        kissMetricsTracker.onClickBookCover(book)
    }

    override fun didVisitCollectionCover() {
        kissMetricsTracker.onClickCollectionCover()
        firebaseTracker.onClickCollectionCover()
    }

    override fun didVisitBookListCover() {
        kissMetricsTracker.onClickBookList()
    }

    override fun didVisitCover() {
        kissMetricsTracker.onClickJDCover()
    }

    override fun didVisitEditionDetail(edition: EditionModel) {
        kissMetricsTracker.onClickEditionDetail(edition)
    }

    /**
     * Both Kissmetrics and Firebase receive the same tab name unchanged.
     */
    override fun didVisitSavedItems(tabName: String) {
        kissMetricsTracker.onClickSavedItems(tabName)
        firebaseTracker.onClickSavedItems(tabName)
    }

    /**
     * The cast is unchecked, so passing any ScreenView that is not an AuthorPageScreenView throws
     * ClassCastException before anything is sent. Kissmetrics then gets the uncast screen.
     * currentScreen is not updated.
     */
    override fun onAuthorPageScreenView(screen: ScreenView) {
        firebaseTracker.onAuthorPageScreenView(screen as AuthorPageScreenView)
        kissMetricsTracker.onScreenView(screen)
    }

    override fun onBecomeAnonymous() {
        kissMetricsTracker.onBecomeAnonymous()
    }

    /**
     * The same billing notice type goes to Kissmetrics first, then to the V2 Firebase tracker.
     */
    override fun onBillingNotice(billingNoticeType: Analytics.BillingNoticeType) {
        kissMetricsTracker.onBillingNotice(billingNoticeType)
        firebaseTrackerV2.onBillingNotice(billingNoticeType)
    }

    override fun onBreakNewsEvent(url: String) {
        kissMetricsTracker.onBreakNewsEvent(url)
    }

    /**
     * This is one of several football-related events (lineup, championship, statistics, votes)
     * whose bodies are empty, so no tracker hears about them.
     */
    override fun onChangeTeamLineup(url: String, nameTeam: String, status: GameState) {}

    override fun onClickCatalogCover(client: String, catalogName: String, url: String) {
        firebaseTrackerV2.onClickCatalogCover(client, catalogName, url)
    }

    override fun onClickCoverLink(url: String) {
        kissMetricsTracker.onClickCoverLink(url)
    }

    /**
     * Only the selection action reaches Kissmetrics. advertiserId is accepted but not forwarded
     * anywhere.
     */
    override fun onClickDigitalOffer(selectionActionType: Analytics.DigitalOfferSelectionAction, advertiserId: String?) {
        kissMetricsTracker.onClickDigitalOffer(selectionActionType)
    }

    override fun onClickChampionshipHeaderGame(sections: String, championship: String) {}

    override fun onClickChampionshipStatistics(name: String, teamSelectedType: TeamSelectedType) {}

    override fun onClickEventBillingNotice(event: String) {
        firebaseTrackerV2.onClickEventBillingNotice(event)
    }

    override fun onClickGame(url: String, live: Boolean) {}

    override fun onClickHighlight(client: String, catalogName: String) {
        firebaseTrackerV2.onClickHighlight(client, catalogName)
    }

    override fun onClickJED(homeTeam: String, awayTeam: String) {
        kissMetricsTracker.onClickJED(homeTeam, awayTeam)
    }

    /**
     * Kissmetrics gets the url and both team names. Firebase gets only the url plus a literal
     * true, so the team names never reach Firebase.
     */
    override fun onClickLiveGame(url: String, homeTeam: String, awayTeam: String) {
        kissMetricsTracker.onLiveGameCarouselClick(url, homeTeam, awayTeam)
        firebaseTracker.onClickCarrouselGame(url, true)
    }

    override fun onClickLoadMore(section: String, tagData: String) {
    }

    override fun onClickMenuItensSalvos() {
        kissMetricsTracker.onClickMenuItensSalvos()
    }

    override fun onClickMessageFan(section: String) {}

    override fun onClickMoreCatalogCover() {
        firebaseTrackerV2.onClickMoreCatalogCover()
    }

    override fun onClickNewspapper(isPio: Boolean, date: CharSequence) {}

    /**
     * The nullable onboarding screen is passed through as received, null included.
     */
    override fun onClickOnboardingButton(buttonClicked: String, screen: Analytics.ScreenOnboarding?) {
        firebaseTrackerV2.onClickOnboardingButton(buttonClicked, screen)
    }

    override fun onClickPlayerMatchStatistics(sections: String, playerName: String, teamName: String) {}

    override fun onClickPlayerStatistics(playerName: String, championship: String) {}

    /**
     * The four privacy-banner callbacks all have empty bodies, so banner choices are not reported
     * to any tracker.
     */
    override fun onClickPrivacyBannerCustomize() {}

    override fun onClickPrivacyBannerUnderstood() {}

    override fun onClickPrivacyDisableBannerDisable() {}

    override fun onClickPrivacyDisableBannerKeep() {}

    override fun onClickRecentCatalog(client: String, catalogName: String) {
        firebaseTrackerV2.onClickRecentCatalog(client, catalogName)
    }

    override fun onClickSavedCatalog(client: String, catalogName: String) {
        firebaseTrackerV2.onClickSavedCatalog(client, catalogName)
    }

    override fun onClickScheduleChampionShip(urlSchedule: String, urlGame: String, scheduleChampionShipTableActionType: Analytics.ScheduleChampionShipTableActionType) {}

    override fun onClickSeeItems() {}

    override fun onClickStartVotation(section: String, isChangeVote: Boolean) {
        firebaseTracker.onClickStartVotation(section, isChangeVote)
    }

    override fun onClickTable(itemId: String) {}

    override fun onClickVoteManOfTheMatch(sections: String, votePlayer: String, voteTeam: String) {}

    /**
     * The cast requires a ColumnistsPageScreenView; any other subtype throws ClassCastException.
     * Only the V2 tracker is called, and currentScreen is left unchanged.
     */
    override fun onColumnistsPageScreenView(screen: ScreenView) {
        firebaseTrackerV2.onScreenView(screen as ColumnistsPageScreenView)
    }

    override fun onFilterPublicidadeLegal(filter: String) {
        kissMetricsTracker.onFilterPublicidadeLegal(filter)
    }

    override fun onFontScaleSelected(scale: Int) {}

    override fun onHandsFeaturesOpt(withMessage: Boolean, appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean) {
        kissMetricsTracker.onHandsFeaturesOpt(withMessage, appBehaviorAllowed, geoBehaviorAllowed)
    }

    override fun onHandsPermissionChangedConfigMenu(appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean) {
        kissMetricsTracker.onHandsPermissionChangedConfigMenu(appBehaviorAllowed, geoBehaviorAllowed)
    }

    override fun onHandsSystemPermissionGranted(systemAllowed: Boolean, appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean) {
        kissMetricsTracker.onHandsSystemPermissionGranted(systemAllowed, appBehaviorAllowed, geoBehaviorAllowed)
    }

    /**
     * All four nullable fields go to the V2 tracker as received; only interactionType is non-null.
     */
    override fun onInteractionCatalog(client: String?, catalogName: String?, pageTitle: String?, url: String?, interactionType: String) {
        firebaseTrackerV2.onInteractionCatalog(client, catalogName, pageTitle, url, interactionType)
    }

    /**
     * Both Firebase and Kissmetrics receive the same LiveGameScreenView, without the duplicate
     * check that onScreenView applies.
     */
    override fun onLiveGameScreenView(liveGameScreen: LiveGameScreenView) {
        firebaseTracker.onLiveGameScreenView(liveGameScreen)
        kissMetricsTracker.onLiveGameScreenView(liveGameScreen)
    }

    override fun onLogin() {
        firebaseTrackerV2.onLogin()
    }

    override fun onMessageFanScreenView(messageFanScreenView: MessageFanScreenView) {
        firebaseTracker.onMessageFanScreenView(messageFanScreenView)
        kissMetricsTracker.onMessageFanScreenView(messageFanScreenView)
    }

    /**
     * Firebase has a dedicated send-screen method, but Kissmetrics receives the same
     * onMessageFanScreenView call used by onMessageFanScreenView above.
     */
    override fun onMessageFanSendScreenView(messageFanScreenView: MessageFanScreenView) {
        firebaseTracker.onMessageFanSendScreenView(messageFanScreenView)
        kissMetricsTracker.onMessageFanScreenView(messageFanScreenView)
    }

    /**
     * Only Kissmetrics is told. The screen does not pass the duplicate check and does not become
     * currentScreen.
     */
    override fun onMyTeamScreenView(screen: ScreenView) {
        kissMetricsTracker.onScreenView(screen)
    }

    override fun onOpenGallery(url: String) {}

    override fun onOpenMenuItem(url: String) {}

    override fun onOpenReadOptionsFromMenu() {}

    override fun onOpenWhatsAppPlayer() {
        firebaseTracker.onOpenWhatsAppPlayer()
    }

    override fun onOrderByLastSaved() {}

    override fun onOrderByPublishDate() {}

    /**
     * Salesforce receives the screen and the scrolled value unchanged. onPlayerStart below is the
     * only other event routed to Salesforce.
     */
    override fun onPageScroll(screen: ScreenView, scrolled: Int) {
        salesForceTracker.onPageScroll(screen, scrolled)
    }

    /**
     * Kissmetrics uses one method for both play and stop, told apart by the Boolean: true here,
     * false in onStopAudio. Only play also reaches the V2 tracker.
     */
    override fun onPlayAudio(playerCurrentProgram: PlayerCurrentProgram) {
        kissMetricsTracker.onPlayAudio(playerCurrentProgram, true)
        firebaseTrackerV2.onPlayAudio(playerCurrentProgram)
    }

    override fun onPlayerStart() {
        salesForceTracker.onPlayerStart()
    }

    override fun onPushNotification(url: String) {
        firebaseTracker.onPushNotification(url)
    }

    override fun onRS2ArticleClick(region: String) {
        kissMetricsTracker.onRS2ArticleClick(region)
    }

    override fun onRS2RegionMoreClick(region: String) {
        kissMetricsTracker.onRS2RegionMoreClick(region)
    }

    override fun onRS2RegionSelected(region: String) {
        kissMetricsTracker.onRS2RegionSelected(region)
    }

    override fun onRS2SessionView(region: String) {
        kissMetricsTracker.onRS2SessionView(region)
    }

    override fun onReadOptionsClick() {}

    override fun onReadOptionsView() {
        firebaseTracker.onReadOptionsView()
    }

    override fun onSaveArticleFromArticle(title: String) {}

    override fun onSaveArticleFromCover(title: String) {}

    override fun onSaveReadOptions(readOptionsAnalytics: ReadOptionsAnalytics) {
        firebaseTrackerV2.onSaveReadOptions(readOptionsAnalytics)
    }

    override fun onSavedItemsArticlesView() {}

    override fun onSavedItemsJDEditionsView() {}

    override fun onScreenOnboarding(screen: Analytics.ScreenOnboarding?) {
        firebaseTrackerV2.onScreenOnboarding(screen)
    }

    /**
     * Reports a screen once even if it arrives repeatedly. Only the last accepted screen is
     * compared, using == (equals). For example, A, A, B reports A then B. A, B, A reports all
     * three, because B replaced A before A came back. The first call always passes, since
     * currentScreen starts null.
     */
    override fun onScreenView(screen: ScreenView) {
        // skip tracking when the same screen is reported again
        if (currentScreen == screen) {
            return
        }

        // currentScreen is set before any tracker runs. If a tracker throws, the same screen
        // reported again is still treated as a duplicate and skipped.
        currentScreen = screen
        // Four trackers are called in this order; Salesforce is not among them.
        firebaseTracker.onScreenView(screen)
        firebaseTrackerV2.onScreenView(screen)
        kissMetricsTracker.onScreenView(screen)
        chartbeatTracker.onScreenView(screen)
    }

    override fun onScreenViewDigitalOffers(
        pageSection2: String?,
        articleId: String?,
        publicationDate: String?,
        publicationDay: String?,
        publicationMonth: String?,
        publicationYear: String?,
        pageUrl: String?,
        pageTitle: String?
    ) {
        // The V2 tracker is the only recipient. Each nullable field is forwarded in the same order
        // without checks or defaults.
        firebaseTrackerV2.onScreenViewDigitalOffers(
            pageSection2,
            articleId,
            publicationDate,
            publicationDay,
            publicationMonth,
            publicationYear,
            pageUrl,
            pageTitle
        )
    }

    override fun onSearch(query: String) {
        // With no prior onScreenView, currentScreen is null and both trackers receive
        // CoverScreenView instead. Otherwise both receive the last screen that passed the
        // duplicate check.
        kissMetricsTracker.onSearch(query, currentScreen ?: CoverScreenView)
        firebaseTrackerV2.onSearch(query, currentScreen ?: CoverScreenView)
    }

    override fun onSelectExtraAudio(extraAudio: ExtraAudio) {}

    override fun onSendMessageFan(teamSelectedType: TeamSelectedType, sections: String, label: String) {}

    override fun onShare(url: String) {
        firebaseTracker.onShare(url)
    }

    override fun onStatsPlayerMatchScreenView(liveGameScreen: LiveGameScreenView, playerName: String) {
        firebaseTracker.onStatsPlayerMatchScreenView(liveGameScreen, playerName)
    }

    /**
     * This is the stop half of the Kissmetrics play/stop pair: false marks the audio as stopped.
     * No Firebase call is made on stop.
     */
    override fun onStopAudio(playerCurrentProgram: PlayerCurrentProgram) {
        kissMetricsTracker.onPlayAudio(playerCurrentProgram, false)
    }

    /**
     * The same vote-success screen object goes to Firebase and then to Kissmetrics.
     */
    override fun onSuccessVoteScreenView(voteManOfTheMatchSendScreenView: VoteManOfTheMatchSendScreenView) {
        firebaseTracker.onSuccessVoteScreenView(voteManOfTheMatchSendScreenView)
        kissMetricsTracker.onSuccessVoteScreenView(voteManOfTheMatchSendScreenView)
    }

    /**
     * The same V2 call is also reached through addToCartEvent.
     */
    override fun onSwGButtonClick(paywallAnalytics: PaywallAnalytics) {
        firebaseTrackerV2.onSwGButtonClick(paywallAnalytics)
    }

    override fun onSwGButtonView(paywallAnalytics: PaywallAnalytics) {
        firebaseTrackerV2.onSwGButtonView(paywallAnalytics)
    }

    /**
     * The same action goes to three trackers in turn: Kissmetrics, Firebase and the V2 Firebase
     * tracker.
     */
    override fun onTabChange(action: Analytics.ChangeTabAction) {
        kissMetricsTracker.onTabChange(action)
        firebaseTracker.onTabChange(action)
        firebaseTrackerV2.onTabChange(action)
    }

    override fun onUndoDeleteArticle(title: String) {}

    /**
     * The contact point string is handed to Kissmetrics alone, unchanged.
     */
    override fun saveSwGContactPoint(contactPoint: String) {
        kissMetricsTracker.saveSwGContactPoint(contactPoint)
    }
}
