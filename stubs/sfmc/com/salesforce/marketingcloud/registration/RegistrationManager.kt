package com.salesforce.marketingcloud.registration

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.messages.push.PushMessageManager

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt) for the device's registration with Marketing Cloud: its
 * attributes, kept across starts, and the push token the message manager holds. Nothing is sent
 * to a server.
 */
class RegistrationManager internal constructor(
    config: MarketingCloudConfig,
    private val pushMessageManager: PushMessageManager
) {
    private val preferences = config.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val systemToken: String?
        get() = pushMessageManager.pushToken

    val attributes: Map<String, String>
        get() = preferences.all.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap()

    fun edit() = Editor()

    inner class Editor internal constructor() {
        private val changes = linkedMapOf<String, String>()

        fun setAttribute(key: String, value: String) = apply { changes[key] = value }

        fun commit(): Boolean = preferences.edit().apply { changes.forEach { (k, v) -> putString(k, v) } }.commit()
    }

    companion object {
        private const val PREFERENCES = "sfmc_registration"
    }
}
