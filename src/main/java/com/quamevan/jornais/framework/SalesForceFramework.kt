package com.quamevan.jornais.framework

import android.app.Application

import com.quamevan.jornais.R
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.NotificationCustomizationOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig

import salesforce.SalesForceRegistrationListener
import salesforce.SalesForceSdkReadyListener
import salesforce.SalesForceSetupListener

/**
 * Starts the Marketing Cloud SDK with its push module for the app id of the app's settings; once
 * the push module is ready, the listeners set it up, initialise it and register the device.
 */
class SalesForceFramework : Framework {
    override fun init(application: Application) {
        val appId = application.getString(R.string.sfmc_app_id)
        SFMCSdk.configure(application, SFMCSdkModuleConfig.build {
            pushModuleConfig = MarketingCloudConfig.builder()
                .setApplicationId(appId)
                .setSenderId(application.getString(R.string.gcm_defaultSenderId))
                .setMarketingCloudServerUrl(application.getString(R.string.sfmc_server_url))
                .setNotificationCustomizationOptions(NotificationCustomizationOptions.create(R.drawable.ic_stat_push))
                .build(application)
        })
        SFMCSdk.requestSdk { sdk ->
            sdk.mp(SalesForceSetupListener())
            sdk.mp(SalesForceSdkReadyListener(appId, sdk))
            sdk.mp(SalesForceRegistrationListener(appId))
        }
    }
}
