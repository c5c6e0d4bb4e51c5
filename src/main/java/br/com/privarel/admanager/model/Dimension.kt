package br.com.privarel.admanager.model

import com.google.gson.annotations.SerializedName

/**
 * One creative size a slot accepts, in density-independent pixels.
 */
data class Dimension(
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
)
