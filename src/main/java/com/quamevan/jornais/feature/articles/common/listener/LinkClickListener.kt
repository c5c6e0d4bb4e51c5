/*
 * Callback that hands the host a tapped url; ArticleListener extends it.
 */
package com.quamevan.jornais.feature.articles.common.listener

interface LinkClickListener {
    fun onClickLink(url: String)
}
