package com.quamevan.jornais.feature.articles.common

/**
 * Tells whether an ad slot is served as a native ad. The check is handed in, so the cover mappers
 * do not depend on the ad SDK; the shared instance has no SDK behind it yet and treats every slot
 * as a banner.
 */
class IsNativeVerifierWrapper(private val isNativeSlot: (String) -> Boolean) {

    fun isNative(id: String): Boolean = isNativeSlot(id)

    companion object {
        private val instance = IsNativeVerifierWrapper { false }

        fun getInstance(): IsNativeVerifierWrapper = instance
    }
}
