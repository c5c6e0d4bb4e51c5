/*
 * Robolectric tests that hand FCM messages straight to GZHMessagingService and read the outcome
 * from two places: the shadow NotificationManager, for what was shown, and the push module that
 * the app's SFMCSdk holds, for its registration attributes and token.
 */
package com.quamevan.jornais.framework

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.quamevan.jornais.R
import com.quamevan.jornais.salesforce.SalesForceHelper
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import salesforce.SalesForceSetupListener

/**
 * Pushes through the FCM service into the Marketing Cloud push module the app set up at start.
 */
@RunWith(RobolectricTestRunner::class)
class GZHMessagingServiceTest {

    /**
     * Both are getters, so every read asks the current application and its shadow again and sees
     * whatever has been posted up to that read.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun pushModule(): PushModuleInterface {
        var module: PushModuleInterface? = null
        // module is set only inside the callbacks, so the !! on return throws NullPointerException
        // if they have not run by the time requestSdk returns.
        SFMCSdk.requestSdk { sdk -> sdk.mp { module = it } }
        return module!!
    }

    /**
     * With a repeated key, mapOf keeps the last pair given.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun aMarketingCloudPushIsShownAsItsNotification() {
        val module = pushModule()
        assertEquals(app.getString(R.string.sfmc_app_id), module.registrationManager.attributes[SalesForceHelper.APP_ID])

        val service = Robolectric.setupService(GZHMessagingService::class.java)
        // Unlike the second test's payload, this one carries "_sid" and "_m". Its title and alert
        // are expected back as the notification's title and text.
        service.onMessageReceived(push("_sid" to "SFMC", "title" to "Grêmio vence", "alert" to "2 a 0 na Arena", "_m" to "m1"))

        // single() also fails if more than one notification was posted.
        val shown = notifications.single()
        assertEquals("Grêmio vence", shown.extras.getString("android.title"))
        assertEquals("2 a 0 na Arena", shown.extras.getString("android.text"))
    }

    @Test
    fun anotherPushShowsNothingAndANewTokenIsKept() {
        val service = Robolectric.setupService(GZHMessagingService::class.java)
        service.onMessageReceived(push("title" to "Outro", "alert" to "sem origem"))
        assertTrue(notifications.isEmpty())

        service.onNewToken("token-1")
        assertEquals("token-1", pushModule().registrationManager.systemToken)
    }

    @Test(expected = ClassCastException::class)
    fun theReadyDispatchRefusesAModuleOfAnotherKind() {
        SalesForceSetupListener().ready(object : ModuleInterface {})
    }
}
