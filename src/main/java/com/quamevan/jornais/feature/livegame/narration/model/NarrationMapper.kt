package com.quamevan.jornais.feature.livegame.narration.model

import com.google.gson.internal.LinkedTreeMap
import com.quamevan.jornais.R
import com.quamevan.jornais.data.remote.model.NarrationDataPayload
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.livegame.common.LiveGameUtils

/**
 * Ad slot of the goal ads in the narration.
 */
const val NARRATION_GOAL_AD_ID = "gol"

/**
 * An ad after this many entries, and again after every NARRATION_ADS_INTERVAL more.
 */
private const val NARRATION_FIRST_AD_POSITION = 3
private const val NARRATION_ADS_INTERVAL = 8

/**
 * The rows of the narration tab, newest entry first. A match in progress opens with the loader,
 * since more is on its way; a source without entries gives the ad alone. Entries that were not
 * in previousState are highlighted once; a divider closes each period; a goal of the reader's
 * team is followed by its goal ad.
 */
fun mapToUiModel(
    previousState: ViewState<List<NarrationUiModel>>?,
    data: List<NarrationDataPayload>,
    teamSelectedType: TeamSelectedType,
    status: GameState,
    source: String,
    segmentsNavegg: LinkedTreeMap<String, String>?
): List<NarrationUiModel> {
    if (data.isEmpty()) return listOf(NarrationAdsUiModel(segmentsNavegg = segmentsNavegg))

    val shown = (previousState as? ViewState.Success)?.data
        ?.filterIsInstance<NarrationNormalUiModel>()
        ?.map { it.time to it.text }
        ?.toSet()
    val entries = data.filter { it.source.isEmpty() || it.source == source }.sortedByDescending { it.ordering }

    val items = mutableListOf<NarrationUiModel>()
    if (status == GameState.IN_PROGRESS) items += NarrationLoaderUiModel()
    entries.forEachIndexed { index, entry ->
        val time = "${entry.time}'"
        items += NarrationNormalUiModel(
            showAnimation = shown != null && (time to entry.text) !in shown,
            isShowTextEvent = !entry.title.isNullOrBlank(),
            isViewGroup = entries.getOrNull(index + 1)?.let { it.period_order != entry.period_order } ?: false,
            displayTime = entry.display_time,
            time = time,
            text = entry.text,
            textEvent = entry.title,
            eventType = eventIconOf(entry.event),
            attachments = entry.attachments.filter { it.type == ATTACHMENT_IMAGE }
                .map { ImageArticleUiModel(it.legend, it.credits.orEmpty(), "", it.url, it.legend) }
        )
        if (entry.event == EVENT_GOAL && LiveGameUtils.isYourFavoriteTeam(teamSelectedType, entry.team_name)) {
            items += NarrationAdsGoalUiModel(NARRATION_GOAL_AD_ID, teamSelectedType.title, false)
        }
        val count = index + 1
        if (count == NARRATION_FIRST_AD_POSITION ||
            (count > NARRATION_FIRST_AD_POSITION && (count - NARRATION_FIRST_AD_POSITION) % NARRATION_ADS_INTERVAL == 0)
        ) {
            items += NarrationAdsUiModel(segmentsNavegg = segmentsNavegg)
        }
    }
    return items
}

private const val EVENT_GOAL = "goal"
private const val ATTACHMENT_IMAGE = "image"

/**
 * The icon of an event kind; a plain comment has none.
 */
private fun eventIconOf(event: String): Int? =
    when (event) {
        EVENT_GOAL -> R.drawable.ic_goal
        "yellow_card" -> R.drawable.ic_card_yellow
        "red_card" -> R.drawable.ic_card_red
        "substitution" -> R.drawable.ic_substitution_in
        "whistle" -> R.drawable.ic_whistle
        else -> null
    }
