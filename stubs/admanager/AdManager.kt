package br.com.privarel.admanager

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.google.gson.internal.LinkedTreeMap

/**
 * Stand-in for the entry point of the ad SDK (AdManager), which is not served here. There is no
 * ad server behind it, so every slot it provides stays empty, as a slot that no ad fills.
 */
class AdManager private constructor() {

    /**
     * The view of the ad slot infoId on the page of sections; segmentsNavegg are the reader's
     * ad-targeting segments.
     */
    fun provideAdView(
        context: Context,
        infoId: String,
        sections: String?,
        segmentsNavegg: LinkedTreeMap<String, String>? = null
    ): View = FrameLayout(context)

    companion object {
        val it = AdManager()
    }
}
