package com.quamevan.jornais.domain.entity

import java.util.Date

/**
 * The reading options saved and the page they were saved from. publishDate is a count of seconds
 * since the epoch, as text.
 */
data class ReadOptionsAnalytics(
    val colorScheme: String,
    val fontSize: String,
    val pageCategory: String,
    val tags: List<String>?,
    val pageURL: String?,
    val typeContent: String,
    val modelContent: String,
    val formatContent: String,
    val pageTitle: String?,
    val articleID: String,
    val pageSection: String,
    val authors: List<String>?,
    val publishDate: String?,
    val headline: String?,
    val supportLine: String?,
    val updateDate: Date?
)
