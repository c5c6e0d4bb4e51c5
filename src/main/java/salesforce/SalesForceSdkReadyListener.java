/*
 * Initializes the app's Salesforce push handling once the push module is ready. The generic ready
 * callback is routed through ModuleReadyDispatcher with this listener; the push-specific one hands
 * the stored app id, SDK instance and module to SalesForceHelper.initialize.
 */
package salesforce;

import com.quamevan.jornais.salesforce.SalesForceHelper;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import sfmcmodule.ModuleReadyDispatcher;

public final class SalesForceSdkReadyListener implements PushModuleReadyListener {
    public final String appId;
    /**
     * Kept so the push-ready callback can pass the SDK along with the module.
     */
    public final SFMCSdk sdk;

    public SalesForceSdkReadyListener(String appId, SFMCSdk sdk) {
        this.appId = appId;
        this.sdk = sdk;
    }

    @Override
    public void ready(ModuleInterface moduleInterface) {
        ModuleReadyDispatcher.dispatchReady(this, moduleInterface);
    }

    @Override
    public final void ready(PushModuleInterface pushModuleInterface) {
        SalesForceHelper.initialize(this.appId, this.sdk, pushModuleInterface);
    }
}
