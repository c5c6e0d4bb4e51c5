/*
 * Taps from a saved-article row: open, share, or delete, the last with the row's adapter position
 * at the time of the tap.
 */
package com.quamevan.jornais.feature.saveditems.articles

import com.quamevan.jornais.domain.entity.LocalArticleEntity

interface SavedArticlesListener {
    fun onClickArticle(localArticleEntity: LocalArticleEntity)
    fun onClickShare(localArticleEntity: LocalArticleEntity)
    fun onClickDelete(localArticleEntity: LocalArticleEntity, position: Int)
}
