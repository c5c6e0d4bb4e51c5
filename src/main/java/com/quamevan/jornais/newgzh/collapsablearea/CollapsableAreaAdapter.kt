/*
 * Sets up the adapter once, in its init: every card delegate gets the same ArticleListener, most
 * of them also get the area's onClickSave, and the items are handed over last. The delegates
 * manager asks the delegates in the order they are added, so that order decides which card an item
 * gets.
 */
package com.quamevan.jornais.newgzh.collapsablearea

import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.delegate.AreaEmptyDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleColumnDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleDefaultDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleExternalDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleGauchaDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleHighlightGrayDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleMostReadDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareBottomDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareOverlayBottomDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareOverlayTopDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareTopDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleTimedSimpleDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaSeeMoreDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDefaultDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleOverlapTopDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The cards of a collapsable area, each drawn by the first registered delegate that accepts it;
 * the area's cards span the whole width, so every article template has its card here.
 */
class CollapsableAreaAdapter(
    items: List<Any>,
    listener: ArticleListener,
    val onClickSave: (article: ArticleUiModel, position: Int) -> Unit
) : ListDelegationAdapter<List<Any>>() {
    init {
        delegatesManager.apply {
            // Added first, so an article whose template is DEFAULT, BOLD, TIMED_DEFAULT or
            // TIMED_SQUARE is drawn by this delegate before any later one is asked.
            addDelegate(NewGzhArticleDefaultDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleSquareDelegate(listener, onClickSave = onClickSave))
            addDelegate(NewGzhArticleSquareTopDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleSquareBottomDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleSquareOverlayTopDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleSquareOverlayBottomDelegate(listener, onClickSave))
            // This delegate, NewGzhArticleTimedSimpleDelegate and NewGzhArticleColumnDelegate are
            // given no onClickSave, so save taps on their cards reach only the listener.
            addDelegate(NewGzhArticleHighlightGrayDelegate(listener))
            addDelegate(NewGzhArticleGauchaDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleMostReadDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleTimedSimpleDelegate(listener))
            addDelegate(NewGzhArticleExternalDelegate(listener, onClickSave))
            addDelegate(NewGzhArticleColumnDelegate(listener))
            addDelegate(NewGzhAreaSeeMoreDelegate(listener, null))
            // The title, empty-area and fallback entries follow the article cards, so the area's
            // titles and empty state share the same list.
            addDelegate(NewGzhAreaTitleDefaultDelegate(listener))
            addDelegate(NewGzhAreaTitleOverlapTopDelegate())
            addDelegate(AreaEmptyDelegate())

            // Items no delegate accepts (the header the area's mapping adds) take no space.
            setFallbackDelegate(FallbackDelegate())
        }
        // The items are set after every delegate and the fallback are registered, so each item
        // already has a delegate when the list is first drawn.
        setItems(items)
    }
}
