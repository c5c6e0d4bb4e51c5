package com.quamevan.authnossa

import com.quamevan.authnossa.model.UserNossa

/**
 * The signed-in reader as this library knows it; a change is told to NossaBehavior's observers
 * and to the host app.
 */
object InteractionNossa {

    var user: UserNossa? = null
        set(value) {
            field = value
            NossaBehavior.onUserChanged(value)
            NossaApplication.requestListener?.onUserChanged(value)
        }
}
