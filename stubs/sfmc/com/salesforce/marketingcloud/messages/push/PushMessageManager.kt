package com.salesforce.marketingcloud.messages.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudConfig

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt) for the push module's message side: the push token the
 * device was given (kept across starts) and the notification of a Marketing Cloud push. Such a
 * push carries "_sid" = "SFMC" in its data, its text in "alert" and its title, when it has one,
 * in "title" (else the app's name).
 */
class PushMessageManager internal constructor(private val config: MarketingCloudConfig) {

    private val context: Context = config.context
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val pushToken: String?
        get() = preferences.getString(KEY_TOKEN, null)

    val isPushEnabled: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, false)

    fun setPushToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    fun enablePush() {
        preferences.edit().putBoolean(KEY_ENABLED, true).apply()
    }

    fun disablePush() {
        preferences.edit().putBoolean(KEY_ENABLED, false).apply()
    }

    /**
     * Posts the push's notification; false, with nothing shown, for another push, one without
     * text, or while push is off.
     */
    fun handleMessage(message: RemoteMessage): Boolean {
        val data = message.data
        val text = data[KEY_ALERT]
        if (!isMarketingCloudPush(message) || text.isNullOrBlank() || !isPushEnabled) return false
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val title = data[KEY_TITLE] ?: appName()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(config.notificationCustomizationOptions.smallIconResId)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .build()
        manager.notify((data[KEY_MESSAGE_ID] ?: text).hashCode(), notification)
        return true
    }

    private fun appName(): String {
        val info: ApplicationInfo = context.applicationInfo
        return context.packageManager.getApplicationLabel(info).toString()
    }

    companion object {
        private const val PREFERENCES = "sfmc_push"
        private const val KEY_TOKEN = "push_token"
        private const val KEY_ENABLED = "push_enabled"
        private const val KEY_SID = "_sid"
        private const val KEY_MESSAGE_ID = "_m"
        private const val KEY_ALERT = "alert"
        private const val KEY_TITLE = "title"
        private const val CHANNEL_ID = "marketing_cloud"
        private const val CHANNEL_NAME = "Marketing Cloud"

        @JvmStatic
        fun isMarketingCloudPush(message: RemoteMessage): Boolean = message.data[KEY_SID] == "SFMC"
    }
}
