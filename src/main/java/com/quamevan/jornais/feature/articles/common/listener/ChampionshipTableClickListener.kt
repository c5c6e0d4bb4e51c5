package com.quamevan.jornais.feature.articles.common.listener

import com.quamevan.jornais.domain.services.Analytics

/**
 * A match row of a team schedule was tapped: link is the match's page (its live game), type the
 * row's call to action.
 */
interface ChampionshipTableClickListener {
    fun onClickChampionship(link: String, type: Analytics.ScheduleChampionShipTableActionType)
}
