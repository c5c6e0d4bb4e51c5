/*
 * Checks the mappers that turn domain data into each live-game tab's rows. Narration is mapped
 * from four hand-built payloads, the lineup from a small two-team roster, and stats from data
 * fetched through GameAreaRemoteDataSource after ContentServer is initialised. Assertions locate
 * rows by type and position, so they fix the order the mappers emit: entries, dividers, ads and
 * cards. Robolectric supplies the drawable ids and the application context the data source needs.
 */
package com.quamevan.jornais.feature.livegame

import org.robolectric.RuntimeEnvironment
import com.quamevan.jornais.R
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.createApolloClient
import com.quamevan.jornais.data.remote.model.NarrationDataPayload
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LineupPlayerData
import com.quamevan.jornais.domain.entity.LineupTeamData
import com.quamevan.jornais.domain.entity.LineupTeamsData
import com.quamevan.jornais.domain.entity.ManOfTheMatchResultData
import com.quamevan.jornais.domain.entity.ManOfTheMatchWinnerData
import com.quamevan.jornais.domain.entity.StatusType
import com.quamevan.jornais.domain.entity.SubstitutionType
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchResultUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdvertisingUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupHeaderUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTabMapper
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTeamsUiModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationAdsGoalUiModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationAdsUiModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationLoaderUiModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationNormalUiModel
import com.quamevan.jornais.feature.livegame.narration.model.mapToUiModel
import com.quamevan.jornais.feature.livegame.stats.model.StatsAfterGamePossessionPercentUI
import com.quamevan.jornais.feature.livegame.stats.model.StatsAfterGamePossessionUI
import com.quamevan.jornais.feature.livegame.stats.model.StatsAfterGameStatisticsUI
import com.quamevan.jornais.feature.livegame.stats.model.StatsGameAdsUiModel
import com.quamevan.jornais.feature.livegame.stats.model.StatsGameSummaryUI
import com.quamevan.jornais.feature.livegame.stats.model.StatsTabMapper
import com.quamevan.jornais.feature.livegame.stats.model.StatsTeamsUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveGameMappingTest {

    /**
     * ordering serves as both id and time source: time is ordering × 10, so entry 3 gets time 30.
     * An empty team means the entry belongs to no team.
     */
    private fun entry(ordering: Long, event: String, period: Int, text: String, team: String = "", title: String? = null) =
        NarrationDataPayload(event = event, id = ordering, period_order = period, source = "provider", text = text,
            team_name = team, title = title, time = ordering.toInt() * 10, ordering = ordering, display_time = true)

    /**
     * Four entries in ascending order over two periods: one goal for each team and one entry
     * without an event.
     */
    private val narration = listOf(
        entry(1, "whistle", 1, "Começa o jogo", title = "Começa o jogo"),
        entry(2, "goal", 1, "Gol do Inter", team = "Inter", title = "Gol do Inter"),
        entry(3, "", 2, "Volta o jogo"),
        entry(4, "goal", 2, "Gol do Grêmio", team = "Grêmio", title = "Gol do Grêmio")
    )

    @Test
    fun narrationIsNewestFirstWithEventIconsPeriodDividersAndAds() {
        // A null first argument means there is no earlier state, as on a first load.
        val rows = mapToUiModel(null, narration, TeamSelectedType.COLORADO, GameState.FINISHED, "provider", null)
        val entries = rows.filterIsInstance<NarrationNormalUiModel>()

        // The ascending input comes out reversed, so the highest ordering is first.
        assertEquals(listOf("Gol do Grêmio", "Volta o jogo", "Gol do Inter", "Começa o jogo"), entries.map { it.text })
        // An empty event gives no icon, while known events map to their drawables.
        assertEquals(listOf(R.drawable.ic_goal, null, R.drawable.ic_goal, R.drawable.ic_whistle), entries.map { it.eventType })
        // isShowTextEvent is false only for the entry without an event.
        assertEquals(listOf(true, false, true, true), entries.map { it.isShowTextEvent })
        // The divider closes the second period, before the first one's entries.
        assertEquals(listOf(false, true, false, false), entries.map { it.isViewGroup })
        // No loader after the match; the goal ad follows the reader's team's goal only; the ad
        // comes after the third entry.
        assertTrue(rows.none { it is NarrationLoaderUiModel })
        // For every goal ad, the row just before it is read. A one-item list means exactly one
        // goal ad appears, and it follows that goal.
        assertEquals(listOf("Gol do Inter"), rows.indices.filter { rows[it] is NarrationAdsGoalUiModel }.map { (rows[it - 1] as NarrationNormalUiModel).text })
        // Worked: entries[2] is the reader's team's goal, so the goal ad sits at +1 and the
        // regular ad at +2 from it.
        assertEquals(entries[2], rows[rows.indexOfFirst { it is NarrationAdsUiModel } - 2])
    }

    @Test
    fun aMatchInProgressOpensWithTheLoaderAndHighlightsOnlyNewEntries() {
        // The first three entries, mapped as if they were already on screen.
        val before = mapToUiModel(null, narration.take(3), TeamSelectedType.NOT_SELECTED, GameState.IN_PROGRESS, "provider", null)
        // Passing the earlier rows as ViewState.Success lets the mapper tell new entries from old
        // ones.
        val rows = mapToUiModel(ViewState.Success(before), narration, TeamSelectedType.NOT_SELECTED, GameState.IN_PROGRESS, "provider", null)

        assertTrue(rows[0] is NarrationLoaderUiModel)
        // Only entry 4, absent from the earlier rows, is animated. It comes first because of the
        // newest-first order.
        assertEquals(listOf(true, false, false, false), rows.filterIsInstance<NarrationNormalUiModel>().map { it.showAnimation })
        // A source without entries gives only an ad, which the view model takes as empty.
        assertTrue(mapToUiModel(null, emptyList(), TeamSelectedType.NOT_SELECTED, GameState.IN_PROGRESS, "provider", null).single() is NarrationAdsUiModel)
    }

    /**
     * Every player gets "Meia" as the position and the same fixed values for the remaining fields.
     */
    private fun player(id: Int, name: String, status: StatusType, substitution: SubstitutionType? = null) =
        LineupPlayerData(id, name, "Meia", status, substitution, 0, null)

    /**
     * The home list is given out of order, coach first, so the test shows the mapper reordering
     * it.
     */
    private val lineup = LineupTeamsData(
        LineupTeamData("Grêmio", listOf(
            player(3, "Renato", StatusType.COACH), player(2, "Pepê", StatusType.SUBSTITUTE, SubstitutionType.IN),
            player(1, "Villasanti", StatusType.STARTER, SubstitutionType.OUT), player(4, "Kannemann", StatusType.STARTER)
        )),
        LineupTeamData("Inter", listOf(player(5, "Rochet", StatusType.STARTER)))
    )

    /**
     * Fixes the team names, the user "u1" and the other inputs, so only team, state, result and
     * isAway vary between calls.
     */
    private fun mapLineup(team: TeamSelectedType, state: GameState, result: ManOfTheMatchResultData? = null, isAway: Boolean = false) =
        LineupTabMapper.mapToUiModel(lineup, team, "Grêmio", "Inter", state, null, result, "u1", isAway, null)

    @Test
    fun lineupListsStartersThenSubstitutesAndCoachForTheChosenSide() {
        val rows = mapLineup(TeamSelectedType.NOT_SELECTED, GameState.IN_PROGRESS, isAway = true)
        val teams = rows.filterIsInstance<LineupTeamsUiModel>().single()

        // The header holds both team names and the isAway flag.
        assertEquals(LineupHeaderUiModel("Grêmio", "Inter", true), rows[0])
        assertTrue(teams.isSelectedTeamAway)
        // Worked: input coach, substitute, starter(1), starter(4) becomes starter(1), starter(4),
        // substitute, coach, with starters keeping their input order.
        assertEquals(listOf("Villasanti", "Kannemann", "Pepê", "Renato"), teams.homePlayersList.map { it.name })
        assertEquals(listOf(StatusType.STARTER, StatusType.STARTER, StatusType.SUBSTITUTE, StatusType.COACH), teams.homePlayersList.map { it.status })
        // In this list only the first row shows a divider.
        assertEquals(listOf(true, false, false, false), teams.homePlayersList.map { it.isShowDivider })
        // The icon follows the substitution type regardless of status: OUT and IN get their
        // drawables, and null gets none.
        assertEquals(listOf(R.drawable.ic_substitution_out, null, R.drawable.ic_substitution_in, null), teams.homePlayersList.map { it.resIcon })
        assertEquals(listOf("Inter"), teams.awayPlayersList.map { it.teamName })
        // No team of the reader plays: no vote card; the ad closes the list.
        assertTrue(rows.none { it is LineupAdsManOfTheMatchUiModel })
        assertTrue(rows.last() is LineupAdvertisingUiModel)
    }

    @Test
    fun theVoteCardIsForTheReadersTeamOnceTheMatchStartedAndTheResultOnceTheReaderVoted() {
        // A SCHEDULED match has no vote card even for a team that plays.
        assertTrue(mapLineup(TeamSelectedType.TRICOLOR, GameState.SCHEDULED).none { it is LineupAdsManOfTheMatchUiModel })
        assertTrue(mapLineup(TeamSelectedType.TRICOLOR, GameState.IN_PROGRESS).any { it is LineupAdsManOfTheMatchUiModel })
        val winners = listOf(ManOfTheMatchWinnerData("Villasanti", "Grêmio", 3))
        // A result whose player and team are empty still shows the vote card, not the result.
        assertTrue(mapLineup(TeamSelectedType.TRICOLOR, GameState.FINISHED, ManOfTheMatchResultData("", "", winners)).any { it is LineupAdsManOfTheMatchUiModel })
        val result = mapLineup(TeamSelectedType.TRICOLOR, GameState.FINISHED, ManOfTheMatchResultData("Kannemann", "Grêmio", winners))
            .filterIsInstance<LineupAdsManOfTheMatchResultUiModel>().single()
        // With the reader's vote filled in, the result card appears. One winner with 3 votes uses
        // the plural word.
        assertEquals("Villasanti (Grêmio) - 3 votos", result.winners)
        assertEquals("Kannemann", result.myVotePlayer)
        // A lineup the source has not filled gives the ad alone, so the view model tries the provider.
        val empty = LineupTeamsData(LineupTeamData("Grêmio", emptyList()), LineupTeamData("Inter", emptyList()))
        // Both rosters are empty.
        assertTrue(LineupTabMapper.mapToUiModel(empty, TeamSelectedType.TRICOLOR, "Grêmio", "Inter", GameState.IN_PROGRESS, null, null, "", false, null)
            .single() is LineupAdvertisingUiModel)
    }

    /**
     * Fetches through the app's Apollo client and blocks for the first emission. The int arguments
     * 1 and 2 reappear unchanged in the possession row.
     */
    private fun stats(temporealId: String, state: GameState, isHomeSelected: Boolean = true): List<Any> {
        // Discarded value: it only forces ContentServer's initialisation before the client is
        // built.
        ContentServer.url
        val context = RuntimeEnvironment.getApplication()
        val data = GameAreaRemoteDataSource(createApolloClient(context), context).fetchGameStats(temporealId).blockingFirst()
        return StatsTabMapper.map(data, state, isHomeSelected, 1, 2, null, null)
    }

    @Test
    fun statsAfterTheKickOffShowPossessionAndTheTeamsStatistics() {
        val rows = stats("4501", GameState.FINISHED)

        // Holds the percentages as text plus the home share as a raw number, 56.
        assertEquals(StatsAfterGamePossessionPercentUI("56%", "44%", 1, 2, 56), rows[0])
        val zones = rows[1] as StatsAfterGamePossessionUI
        assertEquals(listOf(8, 12, 7, 14, 22, 13, 6, 11, 7), zones.homeSectionDataList)
        // Worked: the largest zone value, 22, sits at index 4, so the highest-index list is [4].
        assertEquals(listOf(4), zones.homeHighestIndexList)
        val passes = (rows[2] as StatsAfterGameStatisticsUI).statisticsList.first()
        // Reads the first statistic: each side's success percentage and the home side's successful
        // count.
        assertEquals(listOf(91, 89, 412), listOf(passes.homePercentSuccess, passes.awayPercentSuccess, passes.homeSucceeds.toInt()))
        assertEquals("Escanteios", (rows[3] as StatsGameSummaryUI).summaryList.first().title)
        assertTrue(rows[4] is StatsGameAdsUiModel)
        // After kick-off there is no crests row.
        assertTrue(rows.none { it is StatsTeamsUiModel })
    }

    @Test
    fun statsBeforeTheKickOffShowTheCrestsAndTheCampaign() {
        val rows = stats("4501", GameState.SCHEDULED)

        assertEquals(StatsTeamsUiModel("https://img.news.example/teams/gremio.png", "Grêmio", "https://img.news.example/teams/inter.png", "Inter"), rows[0])
        assertEquals("10V 2E 1D", (rows[1] as StatsGameSummaryUI).summaryList.single().homeValue)
        assertFalse(rows.any { it is StatsAfterGamePossessionPercentUI })
        // A match the server has no statistics of gives the ad alone.
        assertNull(stats("9999", GameState.SCHEDULED).firstOrNull { it !is StatsGameAdsUiModel })
    }
}
