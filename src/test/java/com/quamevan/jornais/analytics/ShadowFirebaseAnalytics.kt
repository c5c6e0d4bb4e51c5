package com.quamevan.jornais.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records what the trackers hand Firebase Analytics (the host has no measurement upload, so the
 * real one drops it). Tests name it with instrumentedPackages = ["com.google.firebase.analytics"].
 */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to Bundle(params ?: Bundle())
    }

    @Implementation
    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    @Implementation
    fun setUserId(id: String?) {
        userProperties["user_id"] = id
    }

    companion object {
        val events = CopyOnWriteArrayList<Pair<String, Bundle>>()
        val userProperties = java.util.concurrent.ConcurrentHashMap<String, String?>()

        fun named(name: String) = events.filter { it.first == name }.map { it.second }

        fun clear() {
            events.clear()
            userProperties.clear()
        }
    }
}
