/*
 * Initialises the AdManager SDK for the given application under the GAUCHA_ZH app id.
 */
package com.quamevan.jornais.framework

import android.app.Application

import br.com.privarel.admanager.AdManager

class AdmanagerFramework: Framework {
    override fun init(application: Application) {
        AdManager.initSDK(application, AdManager.AppId.GAUCHA_ZH)
    }
}
