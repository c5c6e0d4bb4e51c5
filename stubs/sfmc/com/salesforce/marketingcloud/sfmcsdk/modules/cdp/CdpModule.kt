package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt): the Data Cloud (CDP) module's types; this stand-in starts no
 * CDP module.
 */
interface CdpModuleInterface : ModuleInterface

fun interface CdpModuleReadyListener : ModuleReadyListener {
    fun ready(module: CdpModuleInterface)

    override fun ready(module: ModuleInterface) = ready(module as CdpModuleInterface)
}
