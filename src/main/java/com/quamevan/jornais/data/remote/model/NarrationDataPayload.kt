/*
 * Mutable data holder for one remote record; every property has a default (empty strings, zeros,
 * false, null title, empty attachment list), so it can be built without arguments and filled in
 * later.
 */
package com.quamevan.jornais.data.remote.model

@Suppress("unused")
data class NarrationDataPayload(
        var event: String = "",
        var id: Long = 0,
        var period_name: String = "",
        var period_order: Int = 0,
        var source: String = "",
        var temporeal_id: String = "",
        var text: String = "",
        var team_name: String = "",
        var title: String? = null,
        var time: Int = 0,
        var ordering: Long = 0,
        var display_time: Boolean = false,
        var attachments: List<NarrationAttachmentDataPayload> = listOf()
)
