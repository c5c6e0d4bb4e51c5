package com.google.android.gms.ads

/**
 * Stand-in for Google Mobile Ads (play-services-ads 19.x), which would reach Google's ad servers:
 * the events of one ad request. This stand-in's network answers every request with no fill.
 */
open class AdListener {

    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
