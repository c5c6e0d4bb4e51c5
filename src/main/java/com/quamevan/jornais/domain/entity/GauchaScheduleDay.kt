package com.quamevan.jornais.domain.entity

/**
 * One day of the radio schedule, its programs in airing order; acronym names the day ("SEG").
 */
data class GauchaScheduleDay(val acronym: String?, val programs: List<GauchaProgram>)

data class GauchaProgram(
    val name: String,
    val startTime: String,
    val isOnAir: Boolean
)
