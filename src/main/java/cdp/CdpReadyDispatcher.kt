/*
 * Passes a ready module to a CDP listener as CdpModuleInterface; a module of any other type throws
 * ClassCastException, and @JvmStatic lets Java call it as a static method.
 */
package cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleReadyListener

object CdpReadyDispatcher {

    @JvmStatic
    fun deliverReady(listener: CdpModuleReadyListener, module: ModuleInterface) {
        listener.ready(module as CdpModuleInterface)
    }

}
