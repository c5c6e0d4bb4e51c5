package com.quamevan.jornais.feature.articles.common

import br.com.privarel.admanager.AdManager

/**
 * Tells whether an ad slot is served as a native ad. The check is handed in, so the cover mappers
 * do not depend on the ad SDK; the shared instance asks AdManager's configuration, so a slot is a
 * banner until that has arrived.
 */
class IsNativeVerifierWrapper(private val isNativeSlot: (String) -> Boolean) {

    fun isNative(id: String): Boolean = isNativeSlot(id)

    companion object {
        private val instance = IsNativeVerifierWrapper { AdManager.it.pickNative(it) != null }

        fun getInstance(): IsNativeVerifierWrapper = instance
    }
}
