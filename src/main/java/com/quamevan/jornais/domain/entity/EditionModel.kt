package com.quamevan.jornais.domain.entity

/**
 * A digital-newspaper edition as the trackers report it.
 */
data class EditionModel(
    val editionName: String,
    val date: String,
    val dayOfWeek: String,
    val editionNumber: String,
    val typeEdition: String,
    val titleArticle: String
)
