/*
 * Runs the app's Salesforce setup when the push module becomes ready: the generic module callback
 * is passed to ModuleReadyDispatcher with this listener, and the push-specific callback forwards
 * the module to SalesForceSetup.setup. It keeps no state.
 */
package salesforce;

import com.quamevan.jornais.salesforce.SalesForceSetup;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import sfmcmodule.ModuleReadyDispatcher;

public final class SalesForceSetupListener implements PushModuleReadyListener {
    @Override
    public void ready(ModuleInterface moduleInterface) {
        ModuleReadyDispatcher.dispatchReady(this, moduleInterface);
    }

    @Override
    public final void ready(PushModuleInterface pushModuleInterface) {
        SalesForceSetup.setup(pushModuleInterface);
    }
}
