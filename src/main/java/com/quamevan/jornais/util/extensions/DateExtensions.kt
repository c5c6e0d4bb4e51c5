package com.quamevan.jornais.util.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val brazilianLocale = Locale("pt", "BR")

/**
 * Formats in the device's time zone with Portuguese month and day names.
 */
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, brazilianLocale).format(this)

/**
 * Edition date of a newspaper card, for example "05/03/2024".
 */
fun Date.formatFateNewspaper(): String = format("dd/MM/yyyy")

/**
 * Edition date as the cover card shows it, for example "5 de março de 2024".
 */
fun Date.formatNewspaperDateForCover(): String = format("d 'de' MMMM 'de' yyyy")

/**
 * Reads timestamp as Unix seconds, as the server sends it, and tells whether that moment is after
 * this date. A timestamp that is not a number gives false.
 */
fun Date.convertStringAndVerifyIfAfterNow(timestamp: String): Boolean {
    val seconds = timestamp.trim().toLongOrNull() ?: return false
    return Date(seconds * 1000).after(this)
}
