package com.quamevan.jornais.data.remote.model

/**
 * An image attached to a narration event; defaults everywhere, like NarrationDataPayload.
 */
data class NarrationAttachmentDataPayload(
        var type: String = "",
        var url: String = "",
        var legend: String? = null,
        var credits: String? = null
)
