package com.quamevan.jornais.domain.entity

import java.util.Date

/**
 * One page of a latest-news list. date is the publication date of the last article, and schema is
 * the pagination schema sent back when the next page is requested.
 */
data class LatestNews(
    val classification: Classification,
    val date: Date?,
    val items: List<CoverItem>,
    val canonical: String,
    val seoTitle: String?,
    val schema: Map<String, Any>
)
