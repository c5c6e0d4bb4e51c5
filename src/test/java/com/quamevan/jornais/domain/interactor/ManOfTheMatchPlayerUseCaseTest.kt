/*
 * Votes and reads the match result through ManOfTheMatchPlayerUseCase, using the Apollo client
 * from createApolloClient. Each call returns an Rx stream, and the tests block on it so that the
 * answers are checked in order.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.createApolloClient
import com.quamevan.jornais.domain.entity.ManOfTheMatchVoteData
import com.quamevan.jornais.domain.entity.ManOfTheMatchWinnerData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Robolectric: with android-all on the class path, OkHttp takes the JVM for Android and needs its runtime.
@RunWith(RobolectricTestRunner::class)
class ManOfTheMatchPlayerUseCaseTest {

    /**
     * Lazy, so the client is built on first use inside a test. ContentServer.url is read and
     * discarded only so that whatever its first access sets up happens before the client exists.
     */
    private val useCase by lazy {
        ContentServer.url
        ManOfTheMatchPlayerUseCase(createApolloClient(RuntimeEnvironment.getApplication()))
    }

    private fun vote(player: String, user: String) =
        ManOfTheMatchVoteData("4501", "device-1", "", "Grêmio", player, "1715000000", user, "tricolor")

    @Test
    fun aVoteCountsInTheResult() {
        // blockingFirst waits for the first emission; a reader who has not voted gets an empty
        // userVote.
        val before = useCase.executeFetchResult("4501", "new-reader", "tricolor").blockingFirst()
        assertEquals("", before.userVote)
        assertEquals(listOf(ManOfTheMatchWinnerData("Diego Costa", "Grêmio", 2)), before.winners)

        val recorded = useCase.executeSendVote(vote("Villasanti", "new-reader")).blockingFirst()
        assertEquals("Villasanti", recorded.player_name)
        useCase.executeSendVote(vote("Villasanti", "another-reader")).blockingFirst()

        // After two votes for the same player, the result still holds a single winner, now that
        // player with 3 votes in place of the earlier leader with 2.
        val after = useCase.executeFetchResult("4501", "new-reader", "tricolor").blockingFirst()
        assertEquals("Villasanti", after.userVote)
        assertEquals("Grêmio", after.userTeamVote)
        assertEquals(listOf(ManOfTheMatchWinnerData("Villasanti", "Grêmio", 3)), after.winners)
    }

    @Test
    fun aPlayerOutOfTheLineupsIsRefused() {
        // await blocks until the stream ends; the refusal must arrive as an error whose message
        // mentions lineups.
        useCase.executeSendVote(vote("Pelé", "new-reader")).test().await().assertError { it.message!!.contains("lineups") }
    }
}
