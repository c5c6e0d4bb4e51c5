/*
 * Maps a match summary response to rows. Each body component that holds summary match events
 * becomes one events list, its events split into home and away items with an icon chosen by type.
 * Null components, events and items are dropped, and missing labels and logos become empty
 * strings.
 */
package com.quamevan.jornais.feature.livegame.summary.model

import com.google.gson.internal.LinkedTreeMap
import com.quamevan.jornais.R
import com.quamevan.jornais.data.remote.MatchSummary

/**
 * The rows of the summary tab: an ad, the match events period by period under the crests, and the
 * ad block at the end.
 */
object MatchSummaryMapper {

    fun map(data: MatchSummary.Data, segmentsNavegg: LinkedTreeMap<String, String>?): List<Any> {
        // A body with no event components still gives the two ads; two such components give two
        // events lists.
        val events = data.matchSummary?.body.orEmpty()
            .mapNotNull { it?.data?.asArticleBodyComponentSummaryMatchEvents }
            .map { summary ->
                MatchSummaryListEventsUiModel(
                    colorDivider = R.color.new_gzh_divider_color,
                    teamHomeLogo = summary.home_team_logo.orEmpty(),
                    teamAwayLogo = summary.away_team_logo.orEmpty(),
                    items = summary.match_events.orEmpty().filterNotNull().map { event ->
                        MatchSummarySectionEventsUiModel(
                            label = event.label.orEmpty(),
                            awayItems = event.away_data.orEmpty().filterNotNull()
                                .map { MatchSummaryEventItemUiModel(eventIconOf(it.type), it.title, it.subtitle) },
                            homeItems = event.home_data.orEmpty().filterNotNull()
                                .map { MatchSummaryEventItemUiModel(eventIconOf(it.type), it.title, it.subtitle) }
                        )
                    }
                )
            }
        // The ad comes first and the block last, with the events between them in body order.
        return listOf(MatchSummaryAdsUiModel(segmentsNavegg = segmentsNavegg)) + events +
            MatchSummaryAdsBlockUiModel(segmentsNavegg = segmentsNavegg)
    }

    /**
     * Unknown types, a whistle among them, get no icon.
     */
    private fun eventIconOf(type: String): Int? =
        when (type) {
            "goal" -> R.drawable.ic_goal
            "yellow_card" -> R.drawable.ic_card_yellow
            "red_card" -> R.drawable.ic_card_red
            "substitution" -> R.drawable.ic_substitution_in
            else -> null
        }
}
