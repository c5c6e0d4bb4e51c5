/*
 * Parses canned season statistics and checks that StatsDetailMapper turns each section into one
 * detail model, chosen by its __typename and kept in the order the sections arrive. A section with
 * an unknown type yields nothing. Season data splits into a featured highlight and the remaining
 * entries, and success/error strings become integers.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.SeasonTeamStats
import com.quamevan.jornais.domain.entity.StatisticData
import com.quamevan.jornais.domain.entity.StatisticDetailSeasonGroup
import com.quamevan.jornais.domain.entity.StatisticsDetailGeneralList
import com.quamevan.jornais.domain.entity.StatisticsDetailPercent
import com.quamevan.jornais.domain.entity.StatisticsDetailPercentList
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test

class StatsDetailMapperTest {

    /**
     * The UnknownStats section carries only its type name and no model is expected for it, so four
     * sections give three models.
     */
    private val json = """
        {"data": {"seasonTeamStats": {"__typename": "SeasonStats", "id": "s1", "championship_name": "Brasileirão",
          "sections": [
            {"__typename": "SeasonStatsSection", "type": "season",
             "data": [{"__typename": "SeasonStatsSectionData", "label": "Gols", "value": "40", "featured": true},
                      {"__typename": "SeasonStatsSectionData", "label": "Vitórias", "value": "20", "featured": false}]},
            {"__typename": "UnknownStats"},
            {"__typename": "GeneralStats", "type": "general",
             "data": [{"__typename": "GeneralStatsData", "label": "Jogos", "value": "38"}]},
            {"__typename": "SucceedsErrorsStats",
             "data": [{"__typename": "SucceedsErrorsStatsData", "label": "Passes", "succeeds": "300", "errors": "x",
                       "succeeds_label": "Certos", "errors_label": "Errados"}]}]}}}
    """.trimIndent()

    @Test
    fun mapsSectionsByTypenameInArrivalOrder() {
        val data = SeasonTeamStats("s1").parse(json.encodeUtf8()).data!!

        val details = StatsDetailMapper.mapSeasonTeamStats(data.seasonTeamStats)

        assertEquals(
            listOf(
                StatisticDetailSeasonGroup::class,
                StatisticsDetailGeneralList::class,
                StatisticsDetailPercentList::class
            ),
            details.map { it::class }
        )
        val group = (details[0] as StatisticDetailSeasonGroup).seasonGroup
        // The entry flagged featured becomes the highlight and is left out of statisticsData,
        // which keeps only the non-featured one.
        assertEquals(StatisticData("Gols", "40"), group.highlight)
        assertEquals(listOf(StatisticData("Vitórias", "20")), group.statisticsData)
        assertEquals(listOf(StatisticData("Jogos", "38")), (details[1] as StatisticsDetailGeneralList).items)
        // succeeds "300" parses to 300, while the non-numeric errors "x" maps to 0 rather than
        // failing the whole mapping.
        assertEquals(
            listOf(StatisticsDetailPercent("Passes", 300, 0, "Certos", "Errados")),
            (details[2] as StatisticsDetailPercentList).items
        )
    }
}
