package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.data.local.ReaderPreferences

/**
 * Whether the reader follows the digital newspaper's push tag: "sim" or "nao".
 */
class GetJDTagAnalyticsUseCase(private val context: Context) {

    fun execute(): String =
        if (JD_TAG in ReaderPreferences.of(context).getStringSet(ReaderPreferences.PUSH_TAGS, null).orEmpty()) "sim" else "nao"

    companion object {
        const val JD_TAG = "jornal-digital"
    }
}
