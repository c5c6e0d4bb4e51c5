package com.quamevan.jornais.feature.articles.common.listener

/**
 * The read button of a newspaper edition; isPio tells the Pioneiro edition from the Zero Hora
 * one, date is the edition's date.
 */
interface NewspaperListener {
    fun onClickNewspaper(isPio: Boolean, date: String)
}
