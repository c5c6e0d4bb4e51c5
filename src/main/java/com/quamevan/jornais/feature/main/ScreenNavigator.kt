/*
 * Turns a url from anywhere in the app into a started screen. open reads the reader's team, asks
 * the url use case for its ScreenData and maps it to a ScreenDataUiModel. intentFor then picks
 * that model's intent, and only a non-null intent is started. The home, Gaucha, schedule and
 * specials destinations all reopen MainActivity with a cover type, so a cover link stacks a new
 * launcher screen. Between calls the class holds nothing but the three use cases it is given.
 */
package com.quamevan.jornais.feature.main

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.quamevan.authnossa.billing.SubscribeWithGoogleActivity
import com.quamevan.authnossa.ui.webview.WebViewNossaActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.interactor.GetScreenDataFromUrlUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.feature.articles.author.AuthorPageActivity
import com.quamevan.jornais.feature.articles.columnist.ColumnistsActivity
import com.quamevan.jornais.domain.interactor.PlayStreamRadioUseCase
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.detail.ArticleDetailActivity
import com.quamevan.jornais.feature.articles.latestnews.LatestNewsActivity
import com.quamevan.jornais.feature.articles.search.SearchActivity
import com.quamevan.jornais.feature.livegame.GameAreaActivity
import com.quamevan.jornais.feature.main.model.ScreenDataMapper
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import com.quamevan.jornais.feature.articles.tables.TablesHubActivity
import com.quamevan.jornais.feature.teamschedule.TeamScheduleActivity
import com.quamevan.jornais.feature.theme.ReadOptionsActivity
import com.quamevan.jornais.feature.webview.WebViewActivity
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.digitaloffers.DigitalOffersActivity
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailActivity

/**
 * Opens a link in the screen the app has for it: the url is routed to its ScreenData, mapped to
 * the navigation model, and that model's screen is started. A link with the audio autoplay flag
 * also starts the radio's stream as its screen opens.
 */
class ScreenNavigator(
    private val getScreenDataFromUrlUseCase: GetScreenDataFromUrlUseCase,
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase,
    private val playStreamRadioUseCase: PlayStreamRadioUseCase
) {

    /**
     * Both MainActivity.openLink and the side menu's links end here, and the new screen's intent
     * is built from the context passed in.
     */
    fun open(context: Context, url: String) {
        // A link clicked inside the app, for the team the reader chose.
        val team = getTeamSelectedUseCase.execute().teamSelectedType
        // The team is read again on every call, so a team changed meanwhile counts from the next
        // link on. The mapped model carries both the destination and its autoPlay flag.
        val screen = ScreenDataMapper.map(getScreenDataFromUrlUseCase.execute(url), false, team)
        // A destination that intentFor does not route gives null. Then nothing starts and the
        // autoplay below is skipped too, so an unrouted link opens nothing and plays nothing.
        intentFor(context, screen)?.let {
            context.startActivity(it)
            // The stream starts only after the screen's intent is sent, and it gets no program
            // name, unlike the cover's on-air button, which passes the program on air. For
            // example, a link mapped to Gaucha with autoPlay true opens the Gaucha cover and plays
            // the stream.
            if (screen.autoPlay) playStreamRadioUseCase.execute(null)
        }
    }

    /**
     * The one place where each destination gets its screen; a destination whose screen the app
     * does not have yet gives null and opens nothing.
     */
    private fun intentFor(context: Context, screen: ScreenDataUiModel): Intent? =
        when (screen) {
            is ScreenDataUiModel.Home -> MainActivity.launchIntent(context, CoverType.MAIN_COVER)
            is ScreenDataUiModel.Gaucha -> MainActivity.launchIntent(context, CoverType.GAUCHA_COVER)
            // The radio's schedule is on its cover.
            is ScreenDataUiModel.Schedule -> MainActivity.launchIntent(context, CoverType.GAUCHA_COVER)
            is ScreenDataUiModel.Specials -> MainActivity.launchIntent(context, CoverType.DEFAULT_COVER)
            is ScreenDataUiModel.WebViewInternal -> WebViewActivity.launchIntent(context, screen)
            is ScreenDataUiModel.WebViewExternal -> Intent(Intent.ACTION_VIEW, Uri.parse(screen.url))
            is ScreenDataUiModel.ArticleDetail -> ArticleDetailActivity.launchIntent(context, screen)
            is ScreenDataUiModel.SettingsReadOptions -> ReadOptionsActivity.launchIntent(context)
            is ScreenDataUiModel.LatestNews -> LatestNewsActivity.launchIntent(context, screen.sections)
            is ScreenDataUiModel.LatestNewsByTag -> LatestNewsActivity.launchTagIntent(context, screen.tag)
            is ScreenDataUiModel.Search -> SearchActivity.launchIntent(context, screen.query)
            is ScreenDataUiModel.AuthorPage -> AuthorPageActivity.launchIntent(context, screen.id)
            is ScreenDataUiModel.AuthorsAZ -> ColumnistsActivity.launchIntent(context, screen.sections)
            is ScreenDataUiModel.Login -> Intent(context, WebViewNossaActivity::class.java)
                .putExtra(WebViewNossaActivity.URL_WEBVIEW, context.getString(R.string.nossa_login_url))
            is ScreenDataUiModel.Subscribe -> Intent(context, SubscribeWithGoogleActivity::class.java)
                .putExtra(SubscribeWithGoogleActivity.OFFER_TO_OPEN, screen.offerSku)
            is ScreenDataUiModel.GameArea -> GameAreaActivity.launchIntent(context, screen)
            is ScreenDataUiModel.JornalDigital -> ContainerActivity.launchIntent(context, screen.number, screen.edition, screen.isOpenPdf)
            is ScreenDataUiModel.TeamSchedule -> TeamScheduleActivity.launchIntent(context, screen)
            is ScreenDataUiModel.TablesHub -> TablesHubActivity.launchIntent(context)
            is ScreenDataUiModel.DigitalOffers -> DigitalOffersActivity.launchIntent(context)
            is ScreenDataUiModel.DigitalOffersDetail -> DigitalOfferDetailActivity.launchIntent(context, screen.id)
            // The subscriber club's page, in the internal web view.
            is ScreenDataUiModel.ClubeDoAssinante -> WebViewActivity.launchIntent(
                context, ScreenDataUiModel.WebViewInternal(screen.autoPlay, screen.url, ToolbarData(title = context.getString(R.string.subscriber_club), showMenu = false))
            )
            else -> null
        }
}
