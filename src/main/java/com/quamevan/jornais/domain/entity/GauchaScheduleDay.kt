package com.quamevan.jornais.domain.entity

/**
 * One day of the radio schedule, its programs in airing order.
 */
data class GauchaScheduleDay(val programs: List<GauchaProgram>)

data class GauchaProgram(
    val name: String,
    val startTime: String,
    val isOnAir: Boolean
)
