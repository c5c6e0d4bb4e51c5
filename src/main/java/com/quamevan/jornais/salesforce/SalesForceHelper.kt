package com.quamevan.jornais.salesforce

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

/**
 * Ties the Marketing Cloud SDK and this device's push registration to the app's Marketing Cloud
 * app id.
 */
object SalesForceHelper {
    const val APP_ID = "app_id"

    /**
     * The device's registration carries the app id.
     */
    @JvmStatic
    fun register(appId: String, pushModule: PushModuleInterface) {
        pushModule.registrationManager.edit().setAttribute(APP_ID, appId).commit()
    }

    /**
     * The SDK's profile (sent with its events) carries the app id, and the module shows pushes.
     */
    @JvmStatic
    fun initialize(appId: String, sdk: SFMCSdk, pushModule: PushModuleInterface) {
        sdk.identity.setProfileAttribute(APP_ID, appId)
        pushModule.pushMessageManager.enablePush()
    }
}
