package com.quamevan.jornais.feature.articles.search

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.common.delegate.EditorialDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.common.listener.ArticleLoadMoreListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaLoadMoreDelegate

/**
 * The results of a search: the sections found, the articles as square cards with their dates,
 * and the row that loads the next page.
 */
class SearchAdapter(
    items: List<Any>,
    listener: SearchListener
) : ListDelegationAdapter<List<Any>>() {

    interface SearchListener : ArticleListener, ArticleLoadMoreListener

    init {
        delegatesManager.apply {
            addDelegate(EditorialDelegate(listener))
            addDelegate(NewGzhArticleSquareDelegate(listener, isSearch = true))
            addDelegate(NewGzhAreaLoadMoreDelegate(listener))
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
