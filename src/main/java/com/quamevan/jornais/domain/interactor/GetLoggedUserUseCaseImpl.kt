package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.domain.entity.User

/**
 * The user the login stored; null when nobody is logged in or the stored user cannot be read.
 */
class GetLoggedUserUseCaseImpl(private val context: Context) : GetLoggedUserUseCase {

    override fun execute(): User? {
        val json = ReaderPreferences.of(context).getString(ReaderPreferences.LOGGED_USER, null) ?: return null
        return try {
            Gson().fromJson(json, User::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
}
