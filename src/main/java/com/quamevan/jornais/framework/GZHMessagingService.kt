/*
 * Forwards Firebase Cloud Messaging events to the Salesforce Marketing Cloud SDK. New registration
 * tokens are always handed to its push message manager, but incoming messages go there only when
 * the SDK recognises them as Marketing Cloud pushes. Each event runs in the callback given to
 * SFMCSdk.requestSdk, which supplies the SDK instance. From there it reaches the push module
 * through the companion helpers.
 */
package com.quamevan.jornais.framework

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

class GZHMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        SFMCSdk.requestSdk { sdk ->
            sendTokenToSdk(token, sdk)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages that are not Marketing Cloud pushes are ignored here, and nothing else in this
        // service handles them.
        if (PushMessageManager.isMarketingCloudPush(message)) {
            SFMCSdk.requestSdk { sdk ->
                dispatchPushMessage(message, sdk)
            }
        }
    }

    companion object {
        private fun sendTokenToSdk(token: String, sdk: SFMCSdk) {
            sdk.mp { pushModule -> setPushTokenOnModule(token, pushModule) }
        }

        private fun dispatchPushMessage(message: RemoteMessage, sdk: SFMCSdk) {
            sdk.mp { pushModule -> handleMessageWithModule(message, pushModule) }
        }

        private fun setPushTokenOnModule(token: String, pushModule: PushModuleInterface) {
            with(pushModule.pushMessageManager) { setPushToken(token) }
        }

        private fun handleMessageWithModule(message: RemoteMessage, pushModule: PushModuleInterface) {
            with(pushModule.pushMessageManager) { handleMessage(message) }
        }
    }
}
