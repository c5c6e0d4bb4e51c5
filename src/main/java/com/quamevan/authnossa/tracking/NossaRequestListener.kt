package com.quamevan.authnossa.tracking

import com.quamevan.authnossa.model.UserNossa

/**
 * The host app's side of the login: told each time the signed-in reader changes (null: signed out).
 */
interface NossaRequestListener {
    fun onUserChanged(user: UserNossa?)
}
