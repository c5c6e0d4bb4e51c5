package com.quamevan.jornais.feature.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.GauchaCoverScreenView
import com.quamevan.jornais.domain.entity.RegionCurrentProgram
import com.quamevan.jornais.domain.entity.RegionData
import com.quamevan.jornais.domain.interactor.PlayStreamRadioUseCase
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.StatisticsContentUiModel
import com.quamevan.jornais.feature.statistics.StatisticsDetailActivity
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.ErrorUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.hands.LocatedAdsBannerDialogFragment
import com.quamevan.jornais.hands.LocatedAdsBannerDialogFragmentKitKat
import com.quamevan.jornais.hands.LocatedFeaturesConsent
import com.quamevan.jornais.util.ShareUtil

import kotlinx.android.synthetic.main.activity_main.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher screen: the home cover, and the cover screen of the sections that have one.
 */
class MainActivity : GzhActivity(), CoverAdapter.CoverListener {

    private val coverViewModel by viewModel<CoverViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()
    private val playStreamRadioUseCase: PlayStreamRadioUseCase by inject()
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    private val adapter = CoverAdapter(items, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The consent dialogs take their callback in the constructor: a recreated screen rebuilds
        // them with it.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                LocatedAdsBannerDialogFragment::class.java.name -> LocatedAdsBannerDialogFragment(::storeConsent)
                LocatedAdsBannerDialogFragmentKitKat::class.java.name -> LocatedAdsBannerDialogFragmentKitKat(::storeConsent)
                else -> super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        gzhToolbar.setData(TOOLBAR_DATA, false, TeamSelectedType.NOT_SELECTED, "")
        // The side menu (MenuFragment) is the drawer the toolbar's menu button opens.
        btnToolbarMenu.isVisible = TOOLBAR_DATA.showMenu
        btnToolbarMenu.setOnClickListener { drawerMenu.openDrawer(GravityCompat.START) }

        recyclerCover.layoutManager = LinearLayoutManager(this)
        recyclerCover.adapter = adapter

        coverViewModel.cover.observe(this, Observer { render(it) })
        // The view model outlives a recreated screen and keeps its rows.
        if (coverViewModel.cover.value == null) {
            coverViewModel.fetchCover(intent.getSerializableExtra(EXTRA_COVER_TYPE) as? CoverType ?: CoverType.MAIN_COVER)
        }
        if (savedInstanceState == null) askLocatedAdsConsent()
    }

    /**
     * Asks for the located-ads consent while the reader has given no answer.
     */
    private fun askLocatedAdsConsent() {
        if (ReaderPreferences.of(this).contains(ReaderPreferences.GEO_BEHAVIOR_ALLOWED)) return
        val dialog = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) LocatedAdsBannerDialogFragmentKitKat(::storeConsent)
            else LocatedAdsBannerDialogFragment(::storeConsent)
        dialog.show(supportFragmentManager, LOCATED_ADS_CONSENT)
    }

    private fun storeConsent(consent: LocatedFeaturesConsent?) {
        consent ?: return
        ReaderPreferences.of(this).edit()
            .putBoolean(ReaderPreferences.GEO_BEHAVIOR_ALLOWED, consent.geoBehaviorAllowed)
            .putBoolean(ReaderPreferences.GEO_CONTENT_ALLOWED, consent.geoContentAllowed)
            .apply()
    }

    override fun onResume() {
        super.onResume()
        // The covers the trackers know as screens; the specials' cover is reported by none.
        when (coverType()) {
            CoverType.MAIN_COVER -> analytics.onScreenView(CoverScreenView)
            CoverType.GAUCHA_COVER -> analytics.onScreenView(GauchaCoverScreenView)
            else -> Unit
        }
    }

    private fun coverType() = intent.getSerializableExtra(EXTRA_COVER_TYPE) as? CoverType ?: CoverType.MAIN_COVER

    private fun render(state: ViewState<List<CoverItemUiModel>>) {
        progressCover.isVisible = state is ViewState.Loading
        // A cover that cannot be fetched shows the error row, whose button fetches it again.
        if (state is ViewState.Success || state is ViewState.Failed) {
            items.clear()
            if (state is ViewState.Success) items.addAll(state.data) else items.add(ErrorUiModel)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Where every link of the screen goes: to the screen the app has for it.
     */
    fun openLink(url: String) {
        analytics.onClickCoverLink(url)
        screenNavigator.open(this, url)
    }

    override fun onClickLink(url: String) = openLink(url)

    override fun onClickShare(url: String) = ShareUtil.shareUrl(this, url)

    // The article is saved on the device or deleted from it. A card that runs its own save
    // callback (the two-column areas) flips and redraws the article itself.
    override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {
        coverViewModel.saveArticle(item)
        analytics.onSaveArticleFromCover(item.headline)
        if (!hasSaveIconListener) toggleSaved(item, position)
    }

    override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {
        coverViewModel.deleteArticle(item)
        if (!hasSaveIconListener) toggleSaved(item, position)
    }

    private fun toggleSaved(item: ArticleUiModel, position: Int) {
        item.isLocalSaved = !item.isLocalSaved
        adapter.notifyItemChanged(position)
    }

    override fun onClickCollapse(position: Int) = coverViewModel.toggleCollapse(position)

    override fun onClickLoadMore() = coverViewModel.loadMore()

    // The reader picks the region the regional area shows.
    override fun onClickChangeRegion() {
        val regions = coverViewModel.regions
        AlertDialog.Builder(this)
            .setTitle(R.string.new_gzh_change_region)
            .setItems(regions.map { it.name }.toTypedArray()) { _, which ->
                analytics.onRS2RegionSelected(regions[which].name)
                coverViewModel.selectRegion(regions[which])
            }
            .show()
    }

    // The breaking news' link opens as any other (onClickLink); this tells that it was read.
    override fun onClickBreakNews(url: String) = analytics.onBreakNewsEvent(url)

    // A game card opens its match or its team's schedule; the navigator has those screens once
    // their destinations are routed.
    override fun onClickSchedule(link: String) = openLink(link)

    override fun onClickLiveGame(link: String, homeTeam: String, awayTeam: String) {
        analytics.onClickLiveGame(link, homeTeam, awayTeam)
        openLink(link)
    }

    override fun onClickGame(link: String, live: Boolean) {
        analytics.onClickGame(link, live)
        openLink(link)
    }

    // The read button opens the digital newspaper on its latest edition, the one the card shows.
    override fun onClickNewspaper(isPio: Boolean, date: String) {
        analytics.onClickNewspapper(isPio, date)
        openLink(getString(R.string.newspaper_reader_url))
    }

    // The live stream, named after the program on air.
    override fun onClickOnAirButton() {
        val program = coverViewModel.programOnAir
        program?.let { analytics.onPlayAudio(RegionCurrentProgram(RegionData(getString(R.string.radio_region)), it)) }
        playStreamRadioUseCase.execute(program?.name)
    }

    override fun onClickChangeDate() = coverViewModel.showNextScheduleDay()

    override fun onClickRetry() = coverViewModel.fetchCover(coverType())

    // The chip is already the checked one: its statistics card is drawn again.
    override fun onClickChampionship(model: StatisticsChampionshipUiModel) {
        val card = items.indexOfFirst { it is StatisticsContentUiModel && model in it.statisticGroups.championships }
        if (card != -1) adapter.notifyItemChanged(card)
    }

    // The card's "more data": the statistics of the reader's team (any but tricolor is drawn in
    // Inter's colours, as the card is).
    override fun onClickArea() {
        startActivity(StatisticsDetailActivity.launchIntent(this, getTeamSelectedUseCase.execute().teamSelectedType))
    }

    companion object {
        private const val EXTRA_COVER_TYPE = "coverType"
        private const val LOCATED_ADS_CONSENT = "locatedAdsConsent"

        // The covers' toolbar: the app's logo and the menu.
        private val TOOLBAR_DATA = ToolbarData(showMenu = true)

        fun launchIntent(context: Context, coverType: CoverType): Intent =
            Intent(context, MainActivity::class.java).putExtra(EXTRA_COVER_TYPE, coverType)
    }
}
