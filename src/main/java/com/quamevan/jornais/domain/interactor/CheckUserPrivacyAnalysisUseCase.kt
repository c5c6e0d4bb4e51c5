package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.data.local.ReaderPreferences

/**
 * Whether the reader lets the app share usage data; true until the privacy settings turn it off.
 */
class CheckUserPrivacyAnalysisUseCase(private val context: Context) {

    fun execute(): Boolean = ReaderPreferences.of(context).getBoolean(ReaderPreferences.PRIVACY_ANALYSIS_ALLOWED, true)
}
