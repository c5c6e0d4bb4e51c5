/*
 * Holds one ad slot's settings as Gson reads them from JSON, mapping the keys "target" and
 * "template-id" to these properties; any absent key leaves its property null.
 */
package br.com.privarel.admanager.model

import com.google.gson.annotations.SerializedName

data class SlotMap(
    @SerializedName("sizes") val sizes: List<Dimension>? = null,
    @SerializedName("target") val targets: List<Any>? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("template-id") val templateId: String? = null,
) {
}
