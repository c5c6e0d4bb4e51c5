package com.quamevan.jornais.framework

import android.content.Context

import com.google.gson.Gson
import com.quamevan.authnossa.billing.PianoTokenListener
import com.quamevan.authnossa.model.UserNossa
import com.quamevan.authnossa.tracking.NossaRequestListener
import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.domain.entity.User

/**
 * Keeps the login library's signed-in reader where the app's use cases read it
 * (ReaderPreferences.LOGGED_USER): the account id of whoever signed in, removed on sign-out. The
 * account's plan is not known on this side, so a signed-in reader counts as no subscriber.
 */
class NossaLoginListener(private val context: Context) : NossaRequestListener, PianoTokenListener {

    override fun onUserChanged(user: UserNossa?) {
        ReaderPreferences.of(context).edit().apply {
            if (user == null) remove(ReaderPreferences.LOGGED_USER)
            else putString(ReaderPreferences.LOGGED_USER, Gson().toJson(User(user.uid, null, null, null, null, null, null)))
        }.apply()
    }
}
