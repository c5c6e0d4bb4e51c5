/*
 * Runs GameAreaRemoteDataSource against the local content server through a real Apollo client. It
 * checks the match header the data source maps and that an unknown match id makes the stream fail.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SourceCollectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameAreaRemoteDataSourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so reading ContentServer.url starts the server and sets the URL property before
     * createApolloClient runs.
     */
    private val source by lazy {
        ContentServer.url
        GameAreaRemoteDataSource(createApolloClient(context), context)
    }

    @Test
    fun aMatchGivesItsHeader() {
        val header = source.fetchMatchData("gremio-x-inter-4501").blockingFirst()

        assertEquals("Grêmio x Inter", header.title)
        assertEquals(GameState.FINISHED, header.status)
        assertEquals("GRE", header.homeTeam.abbrName)
        assertEquals("Inter", header.awayTeam.name)
        assertEquals("05/05 16h00", header.formattedDate)
        assertEquals(listOf(SourceCollectionType.PROVIDER), header.temporealSources)
        assertEquals("grenal-final", header.liveVideoId)
    }

    @Test
    fun anUnknownMatchEndsInAnError() {
        // test().await() waits for the stream to end. An id the server does not know ends it with
        // IllegalStateException, not with an empty result.
        source.fetchMatchData("gremio-x-inter-1").test().await().assertError(IllegalStateException::class.java)
    }
}
