package com.quamevan.jornais.feature.articles.gaucha

/**
 * The radio schedule: the on-air program's button and the title's change of day.
 */
interface GauchaScheduleListener {
    fun onClickOnAirButton()
    fun onClickChangeDate()
}
