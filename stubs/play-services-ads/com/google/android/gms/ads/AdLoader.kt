package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeCustomTemplateAd

/**
 * Stand-in for Google Mobile Ads: loads custom-template native ads for one ad unit. No ad network
 * stands behind it, so each request ends in the listener's onAdFailedToLoad with no fill.
 */
class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(request: PublisherAdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError.noFill) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forCustomTemplateAd(
            templateId: String?,
            onLoaded: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener,
            onClick: NativeCustomTemplateAd.OnCustomClickListener?
        ): Builder = this

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(adListener)
    }
}
