/*
 * Checks that ManOfTheMatchMapper copies the user's vote and team and maps the winners list
 * position by position. A null entry becomes a ManOfTheMatchWinnerData with empty names and zero
 * votes instead of being dropped. No Android types are involved, so the test runs on the plain
 * JUnit runner.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.BestPlayerOfTheMatch
import com.quamevan.jornais.domain.entity.ManOfTheMatchWinnerData
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test

class ManOfTheMatchMapperTest {

    private val json = """
        {"data": {"bestMatchPlayer": {"__typename": "BestMatchPlayer", "user_vote": "Geromel", "user_team_vote": "Grêmio",
          "winners": [
            {"__typename": "PlayerNameAndTeamName", "player": "Geromel", "team": "Grêmio", "votes": 12},
            null,
            {"__typename": "PlayerNameAndTeamName", "player": "Kannemann", "team": "Grêmio", "votes": 7}]}}}
    """.trimIndent()

    @Test
    fun mapsTheResultKeepingWinnerOrderAndNullEntries() {
        val data = BestPlayerOfTheMatch("provider", "123", "u1").parse(json.encodeUtf8()).data!!

        val result = ManOfTheMatchMapper.map(data.bestMatchPlayer)

        assertEquals("Geromel", result.userVote)
        assertEquals("Grêmio", result.userTeamVote)
        // The null middle winner keeps index 1 as an empty entry, so the list stays at three items
        // in arrival order.
        assertEquals(
            listOf(
                ManOfTheMatchWinnerData("Geromel", "Grêmio", 12),
                ManOfTheMatchWinnerData("", "", 0),
                ManOfTheMatchWinnerData("Kannemann", "Grêmio", 7)
            ),
            result.winners
        )
    }
}
