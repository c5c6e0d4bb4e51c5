/*
 * Drives the live-game screen end to end under Robolectric. Each test first sets the reader's team
 * and login through Koin. It then opens a match link through the main screen's navigator, so the
 * game screen receives exactly the intent a click would start, and waits until the current tab's
 * list has rows. Rows are read both as the tab adapter's model items and as bound item views, so a
 * test can check what the mapper produced and what reaches the layout. Clicks go through real
 * views or straight through the fragment's callbacks, and their effects are observed as started
 * intents, dialogs, toasts or new rows.
 */
package com.quamevan.jornais.feature.livegame

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.entity.User
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.feature.livegame.lineup.LineupTabFragment
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchResultUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTeamsUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.ManOfTheMatchVoteState
import com.quamevan.jornais.feature.livegame.narration.model.NarrationLoaderUiModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationNormalUiModel
import com.quamevan.jornais.feature.livegame.stats.model.StatsMatchesUiModel
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The fixed width and height qualifiers give every test the same screen configuration, so layout
 * and measured sizes match on each run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GameAreaActivityTest {

    /**
     * Assigned by open and again after recreate, so it always refers to the instance the
     * controller currently holds.
     */
    private lateinit var activity: GameAreaActivity

    /**
     * Kept so a test can recreate the screen through the same lifecycle controller that built it.
     */
    private lateinit var controller: ActivityController<GameAreaActivity>

    /**
     * The reader the app knows: the team chosen and the logged-in user (null: nobody).
     */
    private fun reader(team: TeamSelectedType, uid: String?) {
        // override = true lets these definitions replace the ones already registered. Tests call
        // reader before open, so the screens start with them in place.
        loadKoinModules(module(override = true) {
            single<GetTeamSelectedUseCase> {
                object : GetTeamSelectedUseCase {
                    /**
                     * The second argument is always false for every reader built here.
                     */
                    override fun execute() = GetTeamSelectedUseCase.TeamSelected(team, false)
                }
            }
            single<GetLoggedUserUseCase> {
                object : GetLoggedUserUseCase {
                    /**
                     * A null uid returns no user. Any other uid returns a fixed active user with
                     * that id.
                     */
                    override fun execute() = uid?.let { User(it, "active", "digital", "email", null, true, false) }
                }
            }
            single<CheckIsSubscriberGZHUseCase> {
                object : CheckIsSubscriberGZHUseCase {
                    /**
                     * Subscriber status follows login here: any logged-in reader counts as a
                     * subscriber and an anonymous one does not.
                     */
                    override fun execute() = uid != null
                }
            }
        })
    }

    /**
     * Opens url as a click in the app does, and starts the screen the navigator chose.
     */
    private fun open(url: String) {
        // The value is discarded. The line only forces ContentServer's initialisation before any
        // screen starts fetching.
        ContentServer.url
        // The navigator's open takes a running activity and starts the target screen from it, so a
        // real MainActivity is set up first.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().koin.get<ScreenNavigator>().open(main, url)
        // nextStartedActivity pops the intent that open started instead of launching it. The game
        // screen is then built from it, so it gets exactly the extras the navigator set.
        val intent = shadowOf(main).nextStartedActivity
        controller = Robolectric.buildActivity(GameAreaActivity::class.java, intent).setup()
        activity = controller.get()
        // Every test therefore begins with the opened tab's list already populated.
        awaitOnMainLooper { rows.isNotEmpty() }
    }

    /**
     * The non-null assertions throw if the tab fragment or its view is not attached yet. rows is
     * the lenient variant used while polling.
     */
    private val recycler: RecyclerView
        get() = activity.supportFragmentManager.findFragmentById(R.id.containerGameArea)!!.view!!.findViewById(R.id.recyclerTab)

    /**
     * The adapter's generic type is erased, so the cast is unchecked. Any missing fragment, view,
     * list or adapter yields an empty list instead of throwing, which lets awaitOnMainLooper poll
     * rows before the tab is ready.
     */
    @Suppress("UNCHECKED_CAST")
    private val rows: List<Any>
        get() = activity.supportFragmentManager.findFragmentById(R.id.containerGameArea)?.view
            ?.findViewById<RecyclerView>(R.id.recyclerTab)?.adapter
            ?.let { (it as ListDelegationAdapter<List<Any>>).items }.orEmpty()

    /**
     * RecyclerView binds only rows near the visible area. The row is scrolled to, and the looper
     * runs until its holder exists, before the item view is returned.
     */
    private fun rowView(position: Int): View {
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Collects the text of every TextView in the subtree, depth-first in child order. Views that
     * are neither a TextView nor a ViewGroup contribute nothing, and hidden views are included.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    /**
     * Searches the whole activity hierarchy, which reaches the match header outside the tab list.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aLiveGameLinkOpensTheMatchOnTheTabItNames() {
        reader(TeamSelectedType.COLORADO, null)
        // The tab query parameter chooses the starting tab. Narrations is expected at tab position
        // 1.
        open("https://news.example/esportes/jogo-ao-vivo/inter-x-caxias/4602?tab=narrations")

        assertEquals("Inter", text(R.id.txtGameHomeTeam))
        assertEquals("Caxias", text(R.id.txtGameAwayTeam))
        assertEquals("Ao vivo", text(R.id.txtGameStatus))
        assertEquals(1, activity.findViewById<TabLayout>(R.id.tabsGameArea).selectedTabPosition)
        // A match in progress: the loader, then the newest entry first.
        assertTrue(rows[0] is NarrationLoaderUiModel)
        assertEquals("O Caxias tenta sair para o jogo.", (rows[1] as NarrationNormalUiModel).text)
        // Reading row 2 through its bound view checks that the entry's text reaches the layout,
        // not just the model.
        assertTrue(rowView(2).texts().contains("Alan Patrick abre o placar."))
    }

    @Test
    fun aVoteForAPlayerIsCountedAndTheResultShows() {
        // A Colorado: its team is the away one, and its votes count apart from the Tricolor's.
        reader(TeamSelectedType.COLORADO, "leitor-teste")
        open("https://news.example/esportes/jogo-ao-vivo/gremio-x-inter/4501?tab=lineup")
        // The vote card can arrive after the first rows, so it gets its own wait beyond open's.
        awaitOnMainLooper { rows.any { it is LineupAdsManOfTheMatchUiModel } }

        // The vote button opens the vote: the players of the reader's team offer their radio.
        val card = rows.indexOfFirst { it is LineupAdsManOfTheMatchUiModel }
        rowView(card).findViewById<View>(R.id.btnVote).performClick()
        // The button switches the lineup model's vote state to ENABLE. That state is what makes
        // the players' radio buttons usable.
        assertEquals(ManOfTheMatchVoteState.ENABLE, rows.filterIsInstance<LineupTeamsUiModel>().single().manOfTheMatchVoteState)
        val players = rowView(rows.indexOfFirst { it is LineupTeamsUiModel }).findViewById<RecyclerView>(R.id.recycler)
        // Only the currently laid-out player views are searched: childCount counts attached
        // children, not the adapter's items.
        val fernando = (0 until players.childCount).map { players.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtName).text == "Fernando" }
        // Choosing a player raises a confirmation dialog, and its positive button confirms the
        // vote.
        fernando.findViewById<View>(R.id.radioVotePlayer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The stand-in counted it: the result now holds the reader's vote and Fernando among the
        // most voted (a tie with Alan Patrick, one vote each).
        awaitOnMainLooper { rows.any { it is LineupAdsManOfTheMatchResultUiModel } }
        // single() also fails if the result card appears more than once.
        val result = rows.filterIsInstance<LineupAdsManOfTheMatchResultUiModel>().single()
        assertEquals("Fernando", result.myVotePlayer)
        // Tied winners are joined by a comma with their shared count written once, and a count of
        // 1 uses the singular word.
        assertEquals("Alan Patrick (Inter), Fernando (Inter) - 1 voto", result.winners)
        assertTrue(rowView(rows.indexOf(result)).texts().contains("Fernando"))
    }

    @Test
    fun theVotesTooltipStaysOpenWhenTheScreenTurns() {
        reader(TeamSelectedType.COLORADO, "leitor-teste")
        open("https://news.example/esportes/jogo-ao-vivo/gremio-x-inter/4501?tab=lineup")
        awaitOnMainLooper { rows.any { it is LineupAdsManOfTheMatchUiModel } }
        // The info icon on the vote card shows the tooltip as a dialog fragment tagged "tooltip".
        rowView(rows.indexOfFirst { it is LineupAdsManOfTheMatchUiModel }).findViewById<View>(R.id.imgInfo).performClick()
        awaitOnMainLooper { activity.supportFragmentManager.findFragmentByTag("tooltip") != null }

        // recreate runs the full destroy-and-create cycle. The fragment manager restores the
        // tagged dialog fragment, which is what lets it show again.
        controller.recreate()
        // After recreate the controller holds a new instance, and the old reference points at a
        // destroyed activity.
        activity = controller.get()

        val tooltip = (activity.supportFragmentManager.findFragmentByTag("tooltip") as DialogFragment).dialog!!
        assertTrue(tooltip.isShowing)
        assertEquals(activity.getString(R.string.man_of_the_match), tooltip.findViewById<TextView>(R.id.txtTitleTooltip).text.toString())
        // getText may carry styling spans. toString drops them, so only the characters are
        // compared.
        assertEquals(activity.getText(R.string.man_of_the_match_tooltip).toString(), tooltip.findViewById<TextView>(R.id.textTooltip).text.toString())
    }

    @Test
    fun aVoteTheServerRefusesClosesTheVoteAndSaysSo() {
        reader(TeamSelectedType.TRICOLOR, null)
        open("https://news.example/esportes/jogo-ao-vivo/gremio-x-inter/4501?tab=lineup")
        awaitOnMainLooper { rows.any { it is LineupAdsManOfTheMatchUiModel } }
        // The vote is driven through the fragment's own callbacks rather than through the card and
        // radio views.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.containerGameArea) as LineupTabFragment
        fragment.onClickVoteManOfTheMatch(ManOfTheMatchVoteState.ENABLE, false)

        // Not in the match's lineups, so the stand-in refuses the vote.
        fragment.onVotePlayer("106", "Pepê", "Grêmio")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The refusal surfaces only as a toast, so the test waits until one exists.
        awaitOnMainLooper { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.man_of_the_match_failed), ShadowToast.getTextOfLatestToast())
        // A refused vote returns the state to DISABLE and adds no result card.
        assertEquals(ManOfTheMatchVoteState.DISABLE, rows.filterIsInstance<LineupTeamsUiModel>().single().manOfTheMatchVoteState)
        assertTrue(rows.none { it is LineupAdsManOfTheMatchResultUiModel })
    }

    @Test
    fun aNarrationEntrysImageShowsAndOpensInTheViewer() {
        reader(TeamSelectedType.TRICOLOR, null)
        open("https://news.example/esportes/jogo-ao-vivo/gremio-x-inter/4501?tab=narrations")

        // Picks the first narration entry that has attachments.
        val goal = rows.indexOfFirst { (it as? NarrationNormalUiModel)?.attachments?.isNotEmpty() == true }
        val images = rowView(goal).findViewById<RecyclerView>(R.id.recyclerAttachments)
        // Exactly one attachment view is laid out for that entry.
        assertEquals(1, images.childCount)
        images.getChildAt(0).findViewById<View>(R.id.imgEmbed).performClick()

        // The image click starts an ACTION_VIEW intent carrying the image URL as its data.
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("https://img.news.example/jogos/4501/gol-1.jpg", viewer.dataString)
    }

    @Test
    fun theStatsTabListsTheTeamsPastMatchAndOpensIt() {
        reader(TeamSelectedType.TRICOLOR, null)
        open("https://news.example/esportes/jogo-ao-vivo/gremio-x-inter/4501?tab=summary")
        // Index 3 is the stats tab. The link opens on another tab, so this also checks that
        // switching tabs loads the stats rows.
        activity.findViewById<TabLayout>(R.id.tabsGameArea).getTabAt(3)!!.select()
        awaitOnMainLooper { rows.any { it is StatsMatchesUiModel } }

        // The other Gre-Nal of the season, finished, is the one past match of the two teams.
        val matches = rowView(rows.indexOfFirst { it is StatsMatchesUiModel }).findViewById<RecyclerView>(R.id.recycler)
        // single with hasOnClickListeners asserts that exactly one laid-out match card is
        // clickable.
        val match = (0 until matches.childCount).map { matches.getChildAt(it) }.single { it.hasOnClickListeners() }
        match.performClick()

        val next = shadowOf(activity).nextStartedActivity
        // A past match opens another game screen, and its id travels as the "id" extra.
        assertEquals(GameAreaActivity::class.java.name, next.component?.className)
        assertEquals("inter-x-gremio-4401", next.getStringExtra("id"))
    }
}
