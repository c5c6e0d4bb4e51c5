package com.quamevan.jornais.feature.articles.common.listener

import com.quamevan.jornais.feature.articles.common.ArticleUiModel

/**
 * hasSaveIconListener tells whether the card also runs its own save callback after this one.
 */
interface ArticleListener : LinkClickListener, CollapseListener {
    fun onClickShare(url: String)
    fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean = false)
    fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean = false)
}
