package com.maven.zh.flipsdk.model

import java.io.Serializable

/**
 * An article of an edition for text mode; text is HTML and page the number of the page it is on.
 */
class ArticleModel(
    val title: String,
    val author: String?,
    val editorial: String?,
    val text: String?,
    val page: String?
) : Serializable
