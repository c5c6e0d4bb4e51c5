package com.google.android.gms.ads

/**
 * Stand-in for Google Mobile Ads: a creative size in density-independent pixels.
 */
data class AdSize(val width: Int, val height: Int)
