/*
 * Holds the push module's settings, made through the builder: build keeps the application context
 * and refuses a blank application id, while the sender id and server URL stay empty unless set.
 */
package com.salesforce.marketingcloud

import android.content.Context

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt) for the push module's configuration: the Marketing Cloud app,
 * the server its events go to and how its notifications look.
 */
class MarketingCloudConfig private constructor(
    val context: Context,
    val applicationId: String,
    val senderId: String,
    val marketingCloudServerUrl: String,
    val notificationCustomizationOptions: NotificationCustomizationOptions
) {
    class Builder internal constructor() {
        private var applicationId = ""
        private var senderId = ""
        private var serverUrl = ""
        private var notification = NotificationCustomizationOptions.create(android.R.drawable.stat_notify_chat)

        fun setApplicationId(applicationId: String) = apply { this.applicationId = applicationId }
        fun setSenderId(senderId: String) = apply { this.senderId = senderId }
        fun setMarketingCloudServerUrl(url: String) = apply { serverUrl = url }
        fun setNotificationCustomizationOptions(options: NotificationCustomizationOptions) = apply { notification = options }

        fun build(context: Context): MarketingCloudConfig {
            require(applicationId.isNotBlank()) { "An application id is required" }
            return MarketingCloudConfig(context.applicationContext, applicationId, senderId, serverUrl, notification)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/**
 * The small icon the module's notifications carry.
 */
class NotificationCustomizationOptions private constructor(val smallIconResId: Int) {
    companion object {
        @JvmStatic
        fun create(smallIconResId: Int) = NotificationCustomizationOptions(smallIconResId)
    }
}
