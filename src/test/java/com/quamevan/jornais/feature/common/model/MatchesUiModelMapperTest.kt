/*
 * Tests MatchesUiModelMapper in two steps. mapToMatchesUiModel turns MatchGame entries into
 * finished, scheduled or live rows. getScrollToInMatchList then picks the index of the row to show
 * first. Timestamps are built from the current time in seconds and passed as strings, so the cases
 * hold on any day the tests run. The cases pin which row wins: a live match first, otherwise the
 * nearest upcoming one, otherwise the latest past one. A match with no timestamp is not taken as
 * upcoming.
 */
package com.quamevan.jornais.feature.common.model

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.feature.articles.common.MatchGameFinishedUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameLive
import com.quamevan.jornais.feature.articles.common.MatchGameScheduledUiModel
import org.junit.Assert.assertEquals
import org.junit.Test

class MatchesUiModelMapperTest {

    /**
     * Current time in seconds. Every timestamp below is this value plus or minus whole multiples
     * of 86400 seconds.
     */
    private val nowInSeconds = System.currentTimeMillis() / 1000

    /**
     * Only id, status and timestamp vary. The scores 2 and 1 and every other field are fixed.
     */
    private fun match(id: String, status: GameState, timestamp: Long) = MatchGame(
        id = id, location = "Arena", championshipName = "Gauchão", phase = null, status = status, link = null,
        description = null, isDisplayMatch = false, isDisplayPenalties = false, formattedDate = null,
        shortDate = null, timestamp = timestamp.toString(), homeTeamName = "Casa", homeTeamLogoUrl = null,
        homeTeamScore = 2, homeTeamPenaltyScore = 0, awayTeamName = "Fora", awayTeamLogoUrl = null,
        awayTeamScore = 1, awayTeamPenaltyScore = 0, temporealSources = emptyList()
    )

    /**
     * 86400 seconds before now, shared by most tests.
     */
    private val finished = match("m1", GameState.FINISHED, nowInSeconds - 86400)

    /**
     * Maps with no color and returns the index of the row chosen for display.
     */
    private fun displayedIndex(matches: List<MatchGame>) =
        MatchesUiModelMapper.getScrollToInMatchList(MatchesUiModelMapper.mapToMatchesUiModel(matches, null))

    @Test
    fun mapsEachMatchByStatusInOrder() {
        val next = match("m2", GameState.SCHEDULED, nowInSeconds + 86400)
        val live = match("m3", GameState.IN_PROGRESS, nowInSeconds)

        // Rows keep the input order. Sorted by time, the live match would come before the future
        // one.
        val result = MatchesUiModelMapper.mapToMatchesUiModel(listOf(finished, next, live), "#445566")

        assertEquals(
            listOf(MatchGameFinishedUiModel::class, MatchGameScheduledUiModel::class, MatchGameLive::class),
            result.map { it::class }
        )
        // Scores become strings.
        assertEquals("2", (result[0] as MatchGameFinishedUiModel).homeTeamScore)
        // A finished match is titled closed and a live one is titled live.
        assertEquals(R.string.closed, (result[0] as MatchGameFinishedUiModel).title)
        assertEquals(R.string.live, (result[2] as MatchGameLive).title)
    }

    @Test
    fun displaysTheLiveMatchBeforeAnUpcomingOne() {
        val next = match("m2", GameState.SCHEDULED, nowInSeconds + 86400)
        val live = match("m3", GameState.IN_PROGRESS, nowInSeconds)

        // The live match at index 2 wins over the upcoming one at index 1, even though it comes
        // later in the list.
        assertEquals(2, displayedIndex(listOf(finished, next, live)))
    }

    @Test
    fun displaysTheNextMatchWhenNoneIsLive() {
        val next = match("m2", GameState.SCHEDULED, nowInSeconds + 86400)
        val later = match("m3", GameState.SCHEDULED, nowInSeconds + 2 * 86400)

        val result = MatchesUiModelMapper.mapToMatchesUiModel(listOf(finished, next, later), null)

        // Of two upcoming matches, the nearer one (86400 seconds ahead rather than twice that) is
        // chosen and gets the next-game title.
        assertEquals(1, MatchesUiModelMapper.getScrollToInMatchList(result))
        assertEquals(R.string.next_game_title, (result[1] as MatchGameScheduledUiModel).title)
    }

    @Test
    fun displaysTheLastMatchWhenAllArePast() {
        val older = match("m0", GameState.FINISHED, nowInSeconds - 2 * 86400)

        val result = MatchesUiModelMapper.mapToMatchesUiModel(listOf(older, finished), null)

        assertEquals(1, MatchesUiModelMapper.getScrollToInMatchList(result))
        // With every match past, the later one (86400 seconds ago rather than twice that) is
        // chosen and gets the last-game title.
        assertEquals(R.string.last_game_title, (result[1] as MatchGameFinishedUiModel).title)
    }

    @Test
    fun noMatchesMapToNoRowsAndAMatchWithoutATimeIsNotTheNextOne() {
        assertEquals(emptyList<Any>(), MatchesUiModelMapper.mapToMatchesUiModel(emptyList(), null))

        // copy sets the timestamp to null, so the 0 passed to match is never seen by the mapper.
        val undated = match("m2", GameState.SCHEDULED, 0).copy(timestamp = null)
        val next = match("m3", GameState.SCHEDULED, nowInSeconds + 86400)

        // The undated match at index 1 is passed over, and the dated upcoming match at index 2 is
        // chosen.
        assertEquals(2, displayedIndex(listOf(finished, undated, next)))
    }
}
