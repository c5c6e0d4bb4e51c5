package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt): the MobilePush module.
 */
interface PushModuleInterface : ModuleInterface {
    val pushMessageManager: PushMessageManager
    val registrationManager: RegistrationManager
}

/**
 * Java listeners implement both ready methods (the default body below is not visible to Java).
 */
fun interface PushModuleReadyListener : ModuleReadyListener {
    fun ready(module: PushModuleInterface)

    override fun ready(module: ModuleInterface) = ready(module as PushModuleInterface)
}

internal class PushModule(config: MarketingCloudConfig) : PushModuleInterface {
    override val pushMessageManager = PushMessageManager(config)
    override val registrationManager = RegistrationManager(config, pushMessageManager)
}
