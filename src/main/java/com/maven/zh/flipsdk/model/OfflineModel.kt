package com.maven.zh.flipsdk.model

import java.util.Date

/**
 * An edition kept on the device: the edition as it was downloaded, the local files of its pages
 * (by pageId; a page still downloading has none yet) and their size in bytes.
 */
class OfflineModel(
    ed: String,
    number: Int,
    title: String,
    date: Date,
    cover: String?,
    link: String?,
    listPage: List<PageModel>?,
    listArticle: List<ArticleModel>?,
    val pageFiles: Map<Int, String>,
    val bytes: Long
) : EditionModel(ed, number, title, date, cover, link, listPage, listArticle)
