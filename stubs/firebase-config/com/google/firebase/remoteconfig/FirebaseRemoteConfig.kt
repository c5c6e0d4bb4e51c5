package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config (not served). No config server stands behind it: a fetch
 * activates nothing new, so every key reads the app's defaults.
 */
class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = defaults[key]?.toString().orEmpty()

    /** true when fetched values were activated; none ever are here. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
