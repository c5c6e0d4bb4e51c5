package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

/**
 * Stand-in for Google Mobile Ads: a native ad of a custom template, read asset by asset. This
 * stand-in's network never fills a request, so no instance is ever handed to an app.
 */
interface NativeCustomTemplateAd {

    fun getImage(assetName: String): Image?

    fun getText(assetName: String): CharSequence?

    fun recordImpression()

    fun performClick(assetName: String)

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnCustomTemplateAdLoadedListener {
        fun onCustomTemplateAdLoaded(ad: NativeCustomTemplateAd)
    }

    fun interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomTemplateAd, assetName: String)
    }
}
