package com.quamevan.jornais.feature.livegame.summary.model

import androidx.annotation.ColorRes
import com.google.gson.internal.LinkedTreeMap

data class MatchSummaryAdsUiModel(
    var reRender: Boolean = false,
    val segmentsNavegg: LinkedTreeMap<String, String>?
)

data class MatchSummaryAdsBlockUiModel(
    var reRender: Boolean = false,
    val segmentsNavegg: LinkedTreeMap<String, String>?
)

/**
 * The match events, section by section, under the two team crests.
 */
data class MatchSummaryListEventsUiModel(
    @ColorRes val colorDivider: Int,
    val teamHomeLogo: String,
    val teamAwayLogo: String,
    val items: List<MatchSummarySectionEventsUiModel>
)

data class MatchSummarySectionEventsUiModel(
    val label: String,
    val awayItems: List<MatchSummaryEventItemUiModel>,
    val homeItems: List<MatchSummaryEventItemUiModel>
)

/**
 * resIcon is the drawable of the event icon.
 */
data class MatchSummaryEventItemUiModel(
    val resIcon: Int?,
    val title: String?,
    val subtitle: String?
)
