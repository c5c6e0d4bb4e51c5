package com.google.android.gms.ads

/**
 * Stand-in for Google Mobile Ads: why a request got no ad (code 3 is no fill).
 */
class LoadAdError(val code: Int, val message: String, val domain: String) {

    override fun toString(): String = "LoadAdError(code=$code, message=$message, domain=$domain)"

    companion object {
        internal val noFill = LoadAdError(3, "No fill.", "com.google.android.gms.ads")
    }
}
