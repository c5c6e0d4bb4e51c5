/*
 * Declares the app's analytics events as one method per event. Callers pass plain strings, flags
 * or domain entities, and the implementation decides how each one reaches the trackers. The nested
 * types carry fixed values that some events take in place of a free string. Among the screens
 * here, the author page calls onAuthorPageScreenView and onShare, and the columnists list calls
 * onColumnistsPageScreenView.
 */
package com.quamevan.jornais.domain.services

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

/**
 * The app's analytics events, sent to the trackers by AnalyticsImp.
 */
interface Analytics {
    /**
     * The paywall events take a whole PaywallAnalytics entity: here for adding to cart, and
     * further down for the view and the click of the subscribe-with-button button.
     */
    fun addToCartEvent(paywallAnalytics: PaywallAnalytics)
    fun didClickCollectionItem(item: String)
    fun didCollectionSearch(term: String)
    /**
     * The consume events name the edition by plain action, label and title strings, while the
     * download, open and detail events below take the EditionModel itself.
     */
    fun didConsumeAndFavoriteEdition(action: String, label: String, title: String, mode: String)
    fun didConsumeAndShareEdition(itemId: String, contentType: String, mode: String)
    fun didConsumeContentEdition(action: String, label: String, title: String, typeRead: String)
    fun didDownloadEdition(edition: EditionModel)
    fun didFavoriteEdition(label: String, title: String)
    fun didNextContent(edNumber: String, edName: String, nextPage: String)
    /**
     * Opening an edition reports the page, the reading mode, whether it is full screen, the
     * orientation and the book, together with the edition.
     */
    fun didOpenEdition(edition: EditionModel, page: String, mode: String, fullScreen: Boolean, orientation: String, book: String)
    fun didOpenEditionRead(label: String, title: String)
    fun didOpenHomeBook(title: String)
    fun didOpenPaywallOrSignwall(edition: EditionModel)
    fun didReadCoverNewspaperOrText(itemId: String, editionType: String)
    fun didSearch(term: String)
    fun didSelectBookFormat(contentType: String, itemId: String, mode: String)
    fun didSelectBooksAndGotoHome(itemId: String)
    fun didSelectEditionOrBook(contentType: String, itemId: String)
    fun didSelectTypeToRead(contentType: String, itemId: String, mode: String)
    fun didStopConsumeEdition(action: String, label: String, title: String)
    fun didUseSearch(term: String, edition: EditionModel, page: String, mode: String, book: String)
    fun didVisitBookCover(book: String)
    fun didVisitCollectionCover()
    fun didVisitBookListCover()
    fun didVisitCover()
    fun didVisitEditionDetail(edition: EditionModel)
    fun didVisitSavedItems(tabName: String)
    /**
     * AuthorPageActivity sends this with the profile's page link, the author's name and the author
     * id from its intent. The page link is empty when the rows hold no profile.
     */
    fun onAuthorPageScreenView(screen: ScreenView)
    fun onBecomeAnonymous()
    /**
     * The notice type tells the modal from the bar, and each constant carries its own fixed text.
     */
    fun onBillingNotice(billingNoticeType: Analytics.BillingNoticeType)
    fun onBreakNewsEvent(url: String)
    fun onChangeTeamLineup(url: String, nameTeam: String, status: GameState)
    fun onClickCatalogCover(client: String, catalogName: String, url: String)
    fun onClickCoverLink(url: String)
    /**
     * advertiserId may be null, so the implementation has to cope with an offer that has no
     * advertiser.
     */
    fun onClickDigitalOffer(selectionActionType: Analytics.DigitalOfferSelectionAction, advertiserId: String?)
    fun onClickChampionshipHeaderGame(sections: String, championship: String)
    fun onClickChampionshipStatistics(name: String, teamSelectedType: TeamSelectedType)
    fun onClickEventBillingNotice(event: String)
    fun onClickGame(url: String, live: Boolean)
    fun onClickHighlight(client: String, catalogName: String)
    fun onClickJED(homeTeam: String, awayTeam: String)
    fun onClickLiveGame(url: String, homeTeam: String, awayTeam: String)
    fun onClickLoadMore(section: String, tagData: String)
    fun onClickMenuItensSalvos()
    fun onClickMessageFan(section: String)
    fun onClickMoreCatalogCover()
    /**
     * date is a CharSequence here, so the String a cover listener receives can be passed on
     * without conversion.
     */
    fun onClickNewspapper(isPio: Boolean, date: CharSequence)
    /**
     * screen may be null here and in onScreenOnboarding, so an onboarding event can be reported
     * without a named screen.
     */
    fun onClickOnboardingButton(buttonClicked: String, screen: Analytics.ScreenOnboarding?)
    fun onClickPlayerMatchStatistics(sections: String, playerName: String, teamName: String)
    fun onClickPlayerStatistics(playerName: String, championship: String)
    fun onClickPrivacyBannerCustomize()
    fun onClickPrivacyBannerUnderstood()
    fun onClickPrivacyDisableBannerDisable()
    fun onClickPrivacyDisableBannerKeep()
    fun onClickRecentCatalog(client: String, catalogName: String)
    fun onClickSavedCatalog(client: String, catalogName: String)
    /**
     * Reports both the schedule's url and the game's url, together with which match button led to
     * the table.
     */
    fun onClickScheduleChampionShip(urlSchedule: String, urlGame: String, scheduleChampionShipTableActionType: Analytics.ScheduleChampionShipTableActionType)
    fun onClickSeeItems()
    fun onClickStartVotation(section: String, isChangeVote: Boolean)
    fun onClickTable(itemId: String)
    fun onClickVoteManOfTheMatch(sections: String, votePlayer: String, voteTeam: String)
    /**
     * ColumnistsActivity sends the screen's title and the sections extra from its intent.
     */
    fun onColumnistsPageScreenView(screen: ScreenView)
    fun onFilterPublicidadeLegal(filter: String)
    fun onFontScaleSelected(scale: Int)
    /**
     * The three onHands events report the app's own behaviour and geolocation consents.
     * onHandsSystemPermissionGranted also reports the system permission.
     */
    fun onHandsFeaturesOpt(withMessage: Boolean, appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean)
    fun onHandsPermissionChangedConfigMenu(appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean)
    fun onHandsSystemPermissionGranted(systemAllowed: Boolean, appBehaviorAllowed: Boolean, geoBehaviorAllowed: Boolean)
    /**
     * Every argument except interactionType may be null.
     */
    fun onInteractionCatalog(client: String?, catalogName: String?, pageTitle: String?, url: String?, interactionType: String)
    fun onLiveGameScreenView(liveGameScreen: LiveGameScreenView)
    fun onLogin()
    fun onMessageFanScreenView(messageFanScreenView: MessageFanScreenView)
    fun onMessageFanSendScreenView(messageFanScreenView: MessageFanScreenView)
    fun onMyTeamScreenView(screen: ScreenView)
    fun onOpenGallery(url: String)
    fun onOpenMenuItem(url: String)
    fun onOpenReadOptionsFromMenu()
    fun onOpenWhatsAppPlayer()
    fun onOrderByLastSaved()
    fun onOrderByPublishDate()
    /**
     * scrolled is a plain Int passed with the screen it belongs to.
     */
    fun onPageScroll(screen: ScreenView, scrolled: Int)
    fun onPlayAudio(playerCurrentProgram: PlayerCurrentProgram)
    fun onPlayerStart()
    fun onPushNotification(url: String)
    fun onRS2ArticleClick(region: String)
    fun onRS2RegionMoreClick(region: String)
    fun onRS2RegionSelected(region: String)
    fun onRS2SessionView(region: String)
    fun onReadOptionsClick()
    fun onReadOptionsView()
    fun onSaveArticleFromArticle(title: String)
    fun onSaveArticleFromCover(title: String)
    fun onSaveReadOptions(readOptionsAnalytics: ReadOptionsAnalytics)
    fun onSavedItemsArticlesView()
    fun onSavedItemsJDEditionsView()
    fun onScreenOnboarding(screen: Analytics.ScreenOnboarding?)
    fun onScreenView(screen: ScreenView)
    /**
     * Every argument is nullable. The publication date comes both whole and split into day, month
     * and year strings.
     */
    fun onScreenViewDigitalOffers(pageSection2: String?, articleId: String?, publicationDate: String?, publicationDay: String?, publicationMonth: String?, publicationYear: String?, pageUrl: String?, pageTitle: String?)
    fun onSearch(query: String)
    fun onSelectExtraAudio(extraAudio: ExtraAudio)
    fun onSendMessageFan(teamSelectedType: TeamSelectedType, sections: String, label: String)
    /**
     * The author page calls this with the same url just before it opens the share sheet.
     */
    fun onShare(url: String)
    fun onStatsPlayerMatchScreenView(liveGameScreen: LiveGameScreenView, playerName: String)
    fun onStopAudio(playerCurrentProgram: PlayerCurrentProgram)
    fun onSuccessVoteScreenView(voteManOfTheMatchSendScreenView: VoteManOfTheMatchSendScreenView)
    fun onSwGButtonClick(paywallAnalytics: PaywallAnalytics)
    fun onSwGButtonView(paywallAnalytics: PaywallAnalytics)
    /**
     * Takes the tab as a ChangeTabAction rather than a string, so only the two listed tabs can be
     * reported.
     */
    fun onTabChange(action: Analytics.ChangeTabAction)
    fun onUndoDeleteArticle(title: String)
    fun saveSwGContactPoint(contactPoint: String)

    /**
     * An onboarding screen, by the name the trackers report it under.
     */
    data class ScreenOnboarding(val screenName: String)

    /**
     * A bottom-tab change; type is the event name KissMetrics records and the action Firebase logs.
     */
    enum class ChangeTabAction(val type: String) {
        // Each constant's text is passed unchanged, so editing it changes what the trackers
        // receive.
        ZH_APP("clicou em zh app"),
        CLUBE("clicou em clube")
    }

    /**
     * Where a digital offer was picked; type is the event name KissMetrics records.
     */
    enum class DigitalOfferSelectionAction(val type: String) {
        /**
         * Each constant is one place where an offer can be picked.
         */
        HIGHLIGHTED("clicou em destaque do dia"),
        MORE_INFO("clicou em mais informacoes"),
        MAIN_COVER("clicou em catalogo da capa"),
        LATEST("clicou em catalogo recente")
    }

    /**
     * How the billing notice was shown: the modal pop-up or the bar.
     */
    enum class BillingNoticeType(val type: String) {
        /**
         * The constant's text is what reaches the trackers, not the constant's name.
         */
        MODAL("modal"),
        BANNER("barra")
    }

    /**
     * The button of a team schedule match that opened the championship table.
     */
    enum class ScheduleChampionShipTableActionType(val type: String) {
        /**
         * One constant per match button that leads to the table. Its text is the value sent for
         * that button.
         */
        SEE_INFORMATION("ver informacoes"),
        SEE_HOW_IT_WENT("veja como foi"),
        FOLLOW_LIVE("acompanhe ao vivo")
    }
}
