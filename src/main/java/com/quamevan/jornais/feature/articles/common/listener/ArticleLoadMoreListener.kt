/*
 * Callback through which a load-more row asks the host for more items.
 */
package com.quamevan.jornais.feature.articles.common.listener

interface ArticleLoadMoreListener {
    fun onClickLoadMore()
}
