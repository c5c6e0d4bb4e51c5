package com.quamevan.jornais.feature.digitaloffers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The dates of an offer as the reader sees them.
 */
object DigitalOfferDateFormatter {

    /**
     * The server's day ("2024-06-30") as "30/06/2024"; a text that is no such day is shown as it
     * comes.
     */
    fun formatDateForDetails(date: String): String =
        try {
            val server = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { isLenient = false }
            SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(server.parse(date)!!)
        } catch (e: ParseException) {
            date
        }
}
