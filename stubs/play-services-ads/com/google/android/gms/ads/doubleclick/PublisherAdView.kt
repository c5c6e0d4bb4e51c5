package com.google.android.gms.ads.doubleclick

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

/**
 * Stand-in for Google Mobile Ads' banner view of an ad unit. No ad network stands behind it: a
 * request ends with no fill, and the view stays a plain grey placeholder of the slot's first size.
 */
class PublisherAdView(context: Context) : FrameLayout(context) {

    var adUnitId: String? = null

    var adListener: AdListener? = null

    var adSizes: Array<out AdSize> = emptyArray()
        private set

    /** The targeting of the last request; the network keeps it. */
    var lastRequest: PublisherAdRequest? = null
        private set

    init {
        setBackgroundColor(Color.LTGRAY)
    }

    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = sizes
        requestLayout()
    }

    fun loadAd(request: PublisherAdRequest) {
        lastRequest = request
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(LoadAdError.noFill) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSizes.firstOrNull() ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        setMeasuredDimension((size.width * density).toInt(), (size.height * density).toInt())
    }
}
