package br.com.privarel.admanager.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of an app's ad configuration: the ad-unit path `/adUnit/site/<section>` its slots are
 * served under, and the slots by key; audioTag is the template of the radio's audio-ad tag
 * (RadioAdsExtensions fill it). Missing JSON keys leave fields null.
 */
data class AdConfig(
    @SerializedName("ad-unit") val adUnit: String? = null,
    @SerializedName("site") val site: String? = null,
    @SerializedName("slots") val slots: Map<String, SlotMap>? = null,
    @SerializedName("audio-tag") val audioTag: String? = null,
)
