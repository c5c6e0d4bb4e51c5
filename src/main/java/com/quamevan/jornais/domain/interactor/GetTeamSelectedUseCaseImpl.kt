/*
 * Reads the chosen team and the rival-news flag from the reader's preferences on every call.
 */
package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.domain.entity.TeamSelectedType

/**
 * The team the reader chose; NOT_SELECTED, without the rival's news, until one is stored.
 */
class GetTeamSelectedUseCaseImpl(private val context: Context) : GetTeamSelectedUseCase {

    override fun execute(): GetTeamSelectedUseCase.TeamSelected {
        val preferences = ReaderPreferences.of(context)
        // The stored string must equal a constant name exactly, case included. A missing or
        // unknown name, such as "tricolor" (a title, not a name), falls back to NOT_SELECTED.
        val team = preferences.getString(ReaderPreferences.TEAM_SELECTED, null)
            ?.let { name -> TeamSelectedType.values().firstOrNull { it.name == name } }
            ?: TeamSelectedType.NOT_SELECTED
        return GetTeamSelectedUseCase.TeamSelected(team, preferences.getBoolean(ReaderPreferences.RIVAL_NOTICE, false))
    }
}
