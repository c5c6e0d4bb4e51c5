package com.quamevan.jornais.util

import android.graphics.Color

object SecondaryColorMapperUtil {

    /**
     * Parses a colour string such as "#445566". Null, blank or unparsable strings give null, so
     * callers can fall back to their primary colour.
     */
    fun mapSecondaryColor(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
