package com.maven.zh.flipsdk.model

import java.io.Serializable
import java.util.Date

/**
 * One edition of the digital newspaper as the flip API gives it: its pages (newspaper mode) and its
 * articles (text mode). It travels in a Bundle, so it and its parts are Serializable.
 */
open class EditionModel(
    val ed: String,
    val number: Int,
    val title: String,
    val date: Date,
    val cover: String?,
    val link: String?,
    val listPage: List<PageModel>?,
    val listArticle: List<ArticleModel>?
) : Serializable

/**
 * A page of an edition; pageId is its place in the edition (1 for the first page), book the
 * section of the paper it belongs to.
 */
class PageModel(val pageId: Int, val book: String, val image: String?) : Serializable
