package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.data.local.ReaderPreferences

/**
 * Which of the given push tags the reader follows, joined by ", " in the given order; "nenhum"
 * when none.
 */
class GetMyTeamTagsAnalyticsUseCase(private val context: Context) {

    fun execute(tags: List<String>): String {
        val followed = ReaderPreferences.of(context).getStringSet(ReaderPreferences.PUSH_TAGS, null).orEmpty()
        return tags.filter { it in followed }.joinToString(", ").ifEmpty { "nenhum" }
    }
}
