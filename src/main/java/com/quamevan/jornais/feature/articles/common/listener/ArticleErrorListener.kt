/*
 * Callback through which a retry tap asks the host to load again.
 */
package com.quamevan.jornais.feature.articles.common.listener

interface ArticleErrorListener {
    fun onClickRetry()
}
