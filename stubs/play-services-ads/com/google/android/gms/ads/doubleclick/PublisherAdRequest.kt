package com.google.android.gms.ads.doubleclick

import android.os.Bundle

/**
 * Stand-in for Google Mobile Ads: one ad request with its custom targeting (key → value or list).
 */
class PublisherAdRequest private constructor(val customTargeting: Bundle) {

    class Builder {
        private val targeting = Bundle()

        fun addCustomTargeting(key: String, value: String): Builder = apply { targeting.putString(key, value) }

        fun addCustomTargeting(key: String, values: List<String>): Builder =
            apply { targeting.putStringArrayList(key, ArrayList(values)) }

        fun build(): PublisherAdRequest = PublisherAdRequest(Bundle(targeting))
    }
}
