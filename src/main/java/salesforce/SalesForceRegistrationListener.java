/*
 * Registers the app with the push module once the Marketing Cloud SDK reports it ready. The
 * generic ready callback goes to ModuleReadyDispatcher with this listener, and the push-specific
 * callback passes the stored app id and module to SalesForceHelper.register.
 */
package salesforce;

import com.quamevan.jornais.salesforce.SalesForceHelper;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import sfmcmodule.ModuleReadyDispatcher;

public final class SalesForceRegistrationListener implements PushModuleReadyListener {
    /**
     * Fixed at construction and reused for each push-ready callback.
     */
    public final String appId;

    public SalesForceRegistrationListener(String appId) {
        this.appId = appId;
    }

    @Override
    public void ready(ModuleInterface moduleInterface) {
        ModuleReadyDispatcher.dispatchReady(this, moduleInterface);
    }

    @Override
    public final void ready(PushModuleInterface pushModuleInterface) {
        SalesForceHelper.register(this.appId, pushModuleInterface);
    }
}
