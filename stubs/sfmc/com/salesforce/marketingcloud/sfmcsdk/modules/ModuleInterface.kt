package com.salesforce.marketingcloud.sfmcsdk.modules

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt): a module of the SDK, handed to its ready listener.
 */
interface ModuleInterface

interface ModuleReadyListener {
    fun ready(module: ModuleInterface)
}
