/*
 * Runs TeamScheduleRemoteDataSource against the local content server. It checks that a team's
 * matches come in date order with their scores, states and formatted dates mapped. It also checks
 * that an unknown team gives an empty match list rather than an error.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.GameState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TeamScheduleRemoteDataSourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so the server is running and its URL is set before createApolloClient reads it.
     */
    private val source by lazy {
        ContentServer.url
        TeamScheduleRemoteDataSource(createApolloClient(context), context)
    }

    @Test
    fun aTeamGetsItsMatchesInDateOrder() {
        val matches = source.fetchTeamScheduleData("gremio").blockingFirst().matches

        // The ids are compared as an ordered list, so any reordering of matches fails here.
        assertEquals(listOf("inter-x-gremio-4401", "gremio-x-inter-4501", "juventude-x-gremio-4601"), matches.map { it.id })
        assertEquals(2, matches[1].homeTeamScore)
        assertEquals(GameState.SCHEDULED, matches[2].status)
        // the hour of the last match is not set yet
        assertEquals(context.getString(R.string.hour_to_be_defined), matches[2].formattedDate)
        assertEquals(emptyList<Any>(), source.fetchTeamScheduleData("nobody").blockingFirst().matches)
    }
}
