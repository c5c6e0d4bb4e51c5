package com.quamevan.jornais.feature.saveditems.model

/**
 * A digital-newspaper edition kept on the device: ed is its key in the reader's store, bytes the
 * size of its downloaded pages (null before any page is in) and fullDate its date as shown.
 */
data class EditionUIModel(
    val ed: String,
    val bytes: String?,
    var isSelected: Boolean,
    val fullDate: String,
    val cover: String?
)
