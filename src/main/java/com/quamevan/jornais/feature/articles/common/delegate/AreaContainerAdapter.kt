package com.quamevan.jornais.feature.articles.common.delegate

import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.delegate.container.ContainerAreaSeeMoreDelegate
import com.quamevan.jornais.feature.articles.common.delegate.container.ContainerAreaTitleDelegate
import com.quamevan.jornais.feature.articles.common.delegate.container.ContainerArticleBrandedDelegate
import com.quamevan.jornais.feature.articles.common.delegate.container.ContainerArticleDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Inner list of a container area; each item is drawn by the first registered delegate that
 * accepts it.
 */
class AreaContainerAdapter(
    items: List<CoverItemUiModel>,
    listener: ArticleListener
) : ListDelegationAdapter<List<CoverItemUiModel>>() {
    init {
        // The branded delegate comes before the plain one, which accepts every article.
        delegatesManager.apply {
            addDelegate(ContainerArticleBrandedDelegate(listener))
            addDelegate(ContainerArticleDelegate(listener))
            addDelegate(ContainerAreaTitleDelegate())
            addDelegate(ContainerAreaSeeMoreDelegate(listener))

            // The empty cells that even out the two columns, and anything else, draw nothing.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
