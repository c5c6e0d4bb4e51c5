/*
 * Shows a mixed list of area items (article cards, titles, see-more rows and empty placeholders)
 * by picking a view delegate for each item's type. All delegates are registered once in init, and
 * the items are set straight after. Delegates that accept onClickSave share the caller's callback,
 * so a save tap in any of those cards reaches the owner with the article and its position.
 */
package com.quamevan.jornais.newgzh.articles.areas

import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.delegate.AreaEmptyDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.common.listener.RS2Listener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleColumnDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleDefaultDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleExternalDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleGauchaDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleHighlightGrayDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleMostReadDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareBottomDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareTopDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaSeeMoreDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDefaultDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleOverlapTopDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * onClickSave is exposed as a public property, while the other constructor arguments are used only
 * to build the delegates.
 */
class SideBySideAdapter constructor(
    items: List<Any>,
    listener: ArticleListener,
    rs2Listener: RS2Listener?,
    val onClickSave: (article: ArticleUiModel, position: Int) -> Unit
) : ListDelegationAdapter<List<Any>>() {
    init {
        // AdapterDelegatesManager gives each delegate its view type by insertion order and uses
        // the first delegate whose isForViewType accepts an item. If two delegates accept the same
        // item, the earlier one here wins.
        delegatesManager.apply {
            addDelegate(NewGzhArticleDefaultDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleHighlightGrayDelegate(listener))
            addDelegate(NewGzhArticleSquareTopDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleSquareBottomDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleExternalDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleMostReadDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleColumnDelegate(listener))
            addDelegate(NewGzhArticleGauchaDelegate(listener, onClickSave))
            addDelegate(NewGzhAreaSeeMoreDelegate(listener, rs2Listener))
            addDelegate(NewGzhAreaTitleDefaultDelegate(listener))
            addDelegate(NewGzhAreaTitleOverlapTopDelegate())
            addDelegate(AreaEmptyDelegate())

            // Without a fallback, AdapterDelegatesManager throws on an item that no delegate
            // accepts; this delegate renders such items instead.
            setFallbackDelegate(FallbackDelegate())
        }
        // Items are set only after every delegate is registered, so the adapter is complete before
        // a RecyclerView first asks it for view types.
        setItems(items)
    }
}
