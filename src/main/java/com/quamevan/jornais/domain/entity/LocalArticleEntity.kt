package com.quamevan.jornais.domain.entity

/**
 * An article the reader saved on the device. publishedAt and savedAt are epoch milliseconds
 * (publishedAt 0 when the article has no date); text is the article's text as HTML, null when it
 * could not be fetched when saved.
 */
data class LocalArticleEntity(
    val id: String,
    val url: String,
    val title: String,
    val supportLine: String?,
    val image: String?,
    val publishedAt: Long,
    val savedAt: Long,
    val text: String?
)
