package com.quamevan.jornais.salesforce

import android.os.Build
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

/**
 * The device facts the push registration carries: its platform and system version.
 */
object SalesForceSetup {
    const val PLATFORM = "platform"
    const val PLATFORM_VERSION = "platform_version"

    @JvmStatic
    fun setup(pushModule: PushModuleInterface) {
        pushModule.registrationManager.edit()
            .setAttribute(PLATFORM, "android")
            .setAttribute(PLATFORM_VERSION, Build.VERSION.RELEASE)
            .commit()
    }
}
