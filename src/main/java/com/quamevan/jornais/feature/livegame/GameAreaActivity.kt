/*
 * Shows one match. GameAreaViewModel loads its header by the id in the intent, and render binds
 * the head on every Success. The first Success also builds the four tabs and picks the starting
 * one; later ones only rebind the head, because tabCount is then no longer zero. Each tab
 * selection replaces the fragment in containerGameArea with a new tab fragment built from the same
 * GameAreaTabArgs, so a tab keeps no state across switches. showStatsTab can jump to stats only
 * once the tabs exist.
 */
package com.quamevan.jornais.feature.livegame

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.tabs.TabLayout
import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.GameAreaHeader
import com.quamevan.jornais.domain.entity.GameAreaTabs
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SourceCollectionType
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.livegame.GameAreaTabFragment.Companion.withArgs
import com.quamevan.jornais.feature.livegame.lineup.LineupTabFragment
import com.quamevan.jornais.feature.livegame.narration.NarrationTabFragment
import com.quamevan.jornais.feature.livegame.stats.StatsTabFragment
import com.quamevan.jornais.feature.livegame.summary.MatchSummaryTabFragment
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.quamevan.jornais.widget.GzhToolbar

import kotlinx.android.synthetic.main.activity_game_area.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The live-game screen: the match's head, then its summary, narration, lineup and stats, one tab
 * at a time.
 */
class GameAreaActivity : GzhActivity() {

    private val gameAreaViewModel by viewModel<GameAreaViewModel>()

    /**
     * This is read from the intent on each access; launchIntent always sets it.
     */
    private val matchId: String
        get() = intent.getStringExtra(EXTRA_ID)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_area)
        findViewById<GzhToolbar>(R.id.gzhToolbar).setData(ToolbarData(title = getString(R.string.game_area_title), showMenu = false), false, TeamSelectedType.NOT_SELECTED, SECTION)

        gameAreaViewModel.header.observe(this, Observer { render(it) })
        // Any value held, even Loading, skips the request, so a rotation does not fetch again.
        if (gameAreaViewModel.header.value == null) gameAreaViewModel.fetchMatchData(matchId)
    }

    private fun render(state: ViewState<GameAreaHeader>) {
        progressGameArea.isVisible = state is ViewState.Loading
        txtGameAreaError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            bindHeader(state.data)
            // Tabs are built once per set of views, since a later Success finds them already
            // present.
            if (tabsGameArea.tabCount == 0) setupTabs(state.data)
        }
    }

    private fun bindHeader(header: GameAreaHeader) {
        layoutGameHeader.isVisible = true
        // Blank parts are dropped: a phase of "" gives just the championship, and both parts give
        // "name · phase".
        txtGameChampionship.text = listOf(header.championshipName, header.phase).filter { it.isNotBlank() }.joinToString(" · ")
        txtGameHomeTeam.text = header.homeTeam.name
        txtGameAwayTeam.text = header.awayTeam.name
        imgGameHomeTeam.loadGlideImage(this, header.homeTeam.logoUrl, header.homeTeam.name)
        imgGameAwayTeam.loadGlideImage(this, header.awayTeam.logoUrl, header.awayTeam.name)
        // The when must cover every GameState, so a new state needs a label here. A pre-match game
        // shows the same live label as one in progress.
        txtGameStatus.text = getString(
            when (header.status) {
                GameState.IN_PROGRESS, GameState.PRE_MATCH -> R.string.live
                GameState.FINISHED -> R.string.closed
                GameState.CANCELED -> R.string.canceled
                GameState.SCHEDULED -> R.string.game_area_scheduled
            }
        )
        // Nulls are dropped first, then blanks, so a missing date leaves just the location with no
        // separator.
        txtGameInfo.text = listOfNotNull(header.formattedDate, header.location).filter { it.isNotBlank() }.joinToString(" · ")
    }

    /**
     * The tab the link names opens first; without one, a finished match opens on its summary and
     * any other on its narration.
     */
    private fun setupTabs(header: GameAreaHeader) {
        val args = GameAreaTabArgs(
            // The match id ends in its temporeal id ("gremio-x-inter-4501"), which keys its live data.
            documentId = matchId.substringAfterLast("-"),
            status = header.status,
            homeTeamName = header.homeTeam.name,
            awayTeamName = header.awayTeam.name,
            source = header.temporealSources.firstOrNull() ?: SourceCollectionType.PROVIDER,
            section = SECTION.removePrefix("/"),
            secondaryColor = intent.getStringExtra(EXTRA_SECONDARY_COLOR)
        )
        // Tabs are added in TABS order, so their positions match the TAB_ constants.
        TABS.forEach { tabsGameArea.addTab(tabsGameArea.newTab().setText(it)) }
        // The listener is added after the tabs, so the automatic selection of the first tab added
        // shows nothing.
        tabsGameArea.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position, args)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // With no tab extra, or with one that is not a GameAreaTabs, a finished match gets RESUME
        // and any other status gets NARRATION.
        val requested = intent.getSerializableExtra(EXTRA_TAB) as? GameAreaTabs
            ?: if (header.status == GameState.FINISHED) GameAreaTabs.RESUME else GameAreaTabs.NARRATION
        // No value of GameAreaTabs maps to stats, so no link opens on that tab.
        val position = when (requested) {
            GameAreaTabs.RESUME -> TAB_SUMMARY
            GameAreaTabs.NARRATION -> TAB_NARRATION
            GameAreaTabs.LINEUP -> TAB_LINEUP
        }
        // Tab 0 is already selected, so select() would count only as a reselect; it is shown
        // directly instead.
        if (position == 0) showTab(0, args) else tabsGameArea.getTabAt(position)?.select()
    }

    fun showStatsTab() {
        // Before the tabs are built, getTabAt returns null and nothing happens.
        tabsGameArea.getTabAt(TAB_STATS)?.select()
    }

    /**
     * The else branch also catches any position beyond TAB_LINEUP.
     */
    private fun showTab(position: Int, args: GameAreaTabArgs) {
        val fragment: Fragment = when (position) {
            TAB_SUMMARY -> MatchSummaryTabFragment().withArgs(args)
            TAB_NARRATION -> NarrationTabFragment().withArgs(args)
            TAB_LINEUP -> LineupTabFragment().withArgs(args)
            else -> StatsTabFragment().withArgs(args)
        }
        // commitNow applies the replace at once, dropping the previous tab's fragment.
        supportFragmentManager.beginTransaction().replace(R.id.containerGameArea, fragment).commitNow()
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_TAB = "tab"
        private const val EXTRA_SECONDARY_COLOR = "secondaryColor"

        /**
         * The section of the screen's ads and of its toolbar.
         */
        private const val SECTION = "/esportes/jogo-ao-vivo"

        /**
         * These positions must follow the order of TABS.
         */
        private const val TAB_SUMMARY = 0
        private const val TAB_NARRATION = 1
        private const val TAB_LINEUP = 2
        private const val TAB_STATS = 3
        private val TABS = listOf(
            R.string.game_area_tab_summary, R.string.game_area_tab_narration,
            R.string.game_area_tab_lineup, R.string.game_area_tab_stats
        )

        /**
         * The secondary colour may be null, and the tab fragments then receive it as null.
         */
        fun launchIntent(context: Context, screen: ScreenDataUiModel.GameArea): Intent =
            Intent(context, GameAreaActivity::class.java)
                .putExtra(EXTRA_ID, screen.id)
                .putExtra(EXTRA_TAB, screen.gameAreaTab)
                .putExtra(EXTRA_SECONDARY_COLOR, screen.secondaryColor)
    }
}
