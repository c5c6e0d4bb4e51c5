package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.data.local.ReaderPreferences

/**
 * The reader's answer to the located-ads consent (geo-targeted ads allowed); null before any answer.
 */
class GetLocatedAdsOptsForMetricsUseCase(private val context: Context) {

    fun execute(): Boolean? {
        val preferences = ReaderPreferences.of(context)
        if (!preferences.contains(ReaderPreferences.GEO_BEHAVIOR_ALLOWED)) return null
        return preferences.getBoolean(ReaderPreferences.GEO_BEHAVIOR_ALLOWED, false)
    }
}
