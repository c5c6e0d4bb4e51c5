/*
 * Formats and parses dates, building a new SimpleDateFormat on each call so no formatter is shared
 * between threads. Display formats use Brazilian Portuguese, and the API day uses Locale.US.
 */
package com.maven.zh.flipsdk.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    private val brazil = Locale("pt", "BR")

    /** For example "quarta-feira, 16 de dezembro de 2026". */
    fun formatFullDate(date: Date): String =
        SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", brazil).format(date)

    /** For example "16/12/2026". */
    fun formatDefault(date: Date): String = SimpleDateFormat("dd/MM/yyyy", brazil).format(date)

    /** The flip API's day: "2026-12-16". */
    fun formatApi(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    /**
     * Throws ParseException when the text does not begin with a yyyy-MM-dd date.
     */
    fun parseApi(text: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text)!!
}
