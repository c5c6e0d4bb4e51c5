package com.quamevan.jornais.feature.articles.common.listener

/**
 * slug names the tag whose page the host opens.
 */
interface TagsListener {
    fun onClickOpenTag(slug: String)
}
