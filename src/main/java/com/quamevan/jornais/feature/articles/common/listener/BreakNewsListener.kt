/*
 * Callback that hands the host the url of a tapped breaking-news item.
 */
package com.quamevan.jornais.feature.articles.common.listener

interface BreakNewsListener {
    fun onClickBreakNews(url: String)
}
