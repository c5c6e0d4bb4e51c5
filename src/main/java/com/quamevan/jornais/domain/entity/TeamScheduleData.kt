package com.quamevan.jornais.domain.entity

/**
 * A team's matches, in the order the server lists them.
 */
data class TeamScheduleData(val matches: List<MatchGame>)
