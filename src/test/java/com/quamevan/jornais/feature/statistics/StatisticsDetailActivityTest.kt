/*
 * Robolectric tests of the statistics detail screen: reaching it from the cover's statistics card,
 * the team rows and a player's rows, switching to a championship with no data, and the error row
 * with retry. Koin definitions are replaced per test, either to fix the selected team or to fail
 * the first fetch. The helpers open the screen from an intent, wait until loading rows are gone
 * and read each row's visible texts.
 */
package com.quamevan.jornais.feature.statistics

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.StatisticsRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.StatisticsRemoteSource
import com.quamevan.jornais.data.remote.graphl.createApolloClient
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.feature.articles.common.StatisticsContentUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.statistics.model.StatisticDataUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticDetailErrorUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticDetailLoadUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailContentUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailEmptyUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailPercentUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailPlayersUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsHeaderUiModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StatisticsDetailActivityTest {

    private lateinit var recycler: RecyclerView

    /**
     * Read from the adapter on every access, so it reflects updates after a retry or a
     * championship change.
     */
    private val rows get() = (recycler.adapter as StatisticsDetailAdapter).items!!

    /**
     * Keeps the recycler for rows and rowView, and returns only once rows exist and none of them
     * is still a loading row.
     */
    private fun open(intent: android.content.Intent): StatisticsDetailActivity {
        ContentServer.url
        val activity = Robolectric.buildActivity(StatisticsDetailActivity::class.java, intent).setup().get()
        recycler = activity.findViewById(R.id.recyclerStatistics)
        awaitOnMainLooper { rows.isNotEmpty() && rows.none { it is StatisticDetailLoadUiModel } }
        return activity
    }

    private fun open(teamSelectedType: TeamSelectedType) =
        open(StatisticsDetailActivity.launchIntent(RuntimeEnvironment.getApplication(), teamSelectedType))

    /**
     * Collects the text of every shown TextView under this view, depth first in child order;
     * hidden views and views that are neither text nor group add nothing.
     */
    private fun View.texts(): List<String> =
        if (this is TextView && isShown) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    /**
     * Scrolls first and waits for the holder, because a row that is not laid out has none.
     */
    private fun rowView(position: Int): View {
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theCoversStatisticsCardOpensTheTeamsStatisticsAndAPlayerOpensTheirs() {
        ContentServer.url
        // With override true this replaces the registered use case, so every lookup of the
        // selected team returns TRICOLOR.
        loadKoinModules(module(override = true) {
            single<GetTeamSelectedUseCase> {
                object : GetTeamSelectedUseCase {
                    override fun execute() = GetTeamSelectedUseCase.TeamSelected(TeamSelectedType.TRICOLOR, false)
                }
            }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cover = main.findViewById<RecyclerView>(R.id.recyclerCover)
        awaitOnMainLooper { cover.adapter!!.itemCount > 0 }
        val card = (cover.adapter as CoverAdapter).items!!.indexOfFirst { it is StatisticsContentUiModel }
        cover.scrollToPosition(card)
        awaitOnMainLooper { cover.findViewHolderForAdapterPosition(card) != null }
        cover.findViewHolderForAdapterPosition(card)!!.itemView.findViewById<View>(R.id.moreData).performClick()

        // The card's more-data click starts the detail screen, and the started intent is opened
        // through open so the loading wait applies.
        val activity = open(shadowOf(main).nextStartedActivity)

        // Expected team rows in order: header, championship card, two data rows, a percent row and
        // the players row.
        assertEquals(
            listOf(StatisticsHeaderUiModel::class, StatisticsDetailContentUiModel::class, StatisticDataUiModel::class,
                StatisticDataUiModel::class, StatisticsDetailPercentUiModel::class, StatisticsDetailPlayersUiModel::class),
            rows.map { it::class }
        )
        assertEquals(listOf("Grêmio", "1903", "Fundação", "Arena do Grêmio", "Estádio", "Renato Portaluppi", "Técnico"), rowView(0).texts())
        assertTrue(rowView(1).texts().toString(), rowView(1).texts().containsAll(listOf("Gauchão 2024", "10", "Vitórias", "2", "Empates")))
        assertEquals(listOf("Jogos", "13"), rowView(2).texts())
        assertEquals(91, (rows[4] as StatisticsDetailPercentUiModel).percent)

        val players = rowView(5).findViewById<RecyclerView>(R.id.recyclerPlayers)
        awaitOnMainLooper { players.childCount > 0 }
        // Each player row shows only the name. Clicking the first player opens that player's
        // statistics in a new screen, which replaces recycler.
        assertEquals(listOf("Diego Costa", "Villasanti"), (0 until players.childCount).map { players.getChildAt(it).texts().single() })
        players.getChildAt(0).performClick()

        open(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf("Diego Costa", "1,88 m", "Altura", "83 kg", "Peso", "07/10/1988", "Nascimento"), rowView(0).texts())
        assertTrue(rows.any { it is StatisticDataUiModel && it.description == "Gols" && it.value == "8" })
    }

    @Test
    fun aChampionshipWithoutDataShowsTheEmptyRow() {
        // COLORADO has two championship chips, and the second one has no statistics.
        open(TeamSelectedType.COLORADO)
        val chips = rowView(1).findViewById<RecyclerView>(R.id.recyclerChampionship)
        assertEquals(listOf("Gauchão 2024", "Brasileirão 2024"), (0 until chips.childCount).map { chips.getChildAt(it).texts().single() })

        chips.getChildAt(1).performClick()
        // Switching reloads the rows, so the test waits for the empty row; the card then marks
        // only the second championship as checked.
        awaitOnMainLooper { rows.any { it is StatisticsDetailEmptyUiModel } }
        val card = rows[1] as StatisticsDetailContentUiModel
        assertEquals("Brasileirão 2024", card.statisticGroups.championships.single { it.checked }.name)
        assertEquals(listOf("Ainda não há estatísticas deste campeonato."), rowView(2).texts())
    }

    @Test
    fun aFailedFetchShowsTheErrorRowAndTheRetryFetchesAgain() {
        // The real remote source, kept so that the wrapper below can delegate to it.
        val server = StatisticsRemoteDataSource(createApolloClient(RuntimeEnvironment.getApplication()).also { ContentServer.url })
        var calls = 0
        loadKoinModules(module(override = true) {
            single<StatisticsRemoteSource> {
                // Every member delegates to server except fetchTeamStatistics. Its first call
                // fails, and because calls is incremented each time, later calls reach the server.
                object : StatisticsRemoteSource by server {
                    override fun fetchTeamStatistics(team: String) =
                        if (calls++ == 0) Observable.error(IllegalStateException("offline")) else server.fetchTeamStatistics(team)
                }
            }
        })
        open(TeamSelectedType.TRICOLOR)
        // After the failed fetch, the error object is the only row.
        assertEquals(listOf(StatisticDetailErrorUiModel), rows)

        // Try again fetches once more, now from the server, so the full rows with the header
        // appear.
        rowView(0).findViewById<View>(R.id.btnTryAgain).performClick()
        awaitOnMainLooper { rows.any { it is StatisticsDetailPercentUiModel } }
        assertEquals("Grêmio", (rows[0] as StatisticsHeaderUiModel).name)
    }
}
