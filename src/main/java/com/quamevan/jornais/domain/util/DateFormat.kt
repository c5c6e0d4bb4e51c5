package com.quamevan.jornais.domain.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date written with a SimpleDateFormat pattern, in Portuguese and the device's time zone.
 */
fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale("pt", "BR")).format(date)
