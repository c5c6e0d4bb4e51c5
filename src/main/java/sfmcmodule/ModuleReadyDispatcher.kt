package sfmcmodule

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

/**
 * The generic ready callback of a push-module listener, as cdp.CdpReadyDispatcher is for the CDP
 * module.
 */
object ModuleReadyDispatcher {

    @JvmStatic
    fun dispatchReady(listener: PushModuleReadyListener, module: ModuleInterface) {
        // Throws ClassCastException if module does not implement PushModuleInterface.
        listener.ready(module as PushModuleInterface)
    }
}
