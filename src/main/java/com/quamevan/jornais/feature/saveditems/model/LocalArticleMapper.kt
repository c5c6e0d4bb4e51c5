package com.quamevan.jornais.feature.saveditems.model

import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.feature.articles.common.ArticleUiModel

/**
 * The id a card's article is saved under: its own, or its url when it has none.
 */
val ArticleUiModel.savedId: String
    get() = id ?: url

/**
 * A card's article as a saved article, saved now. Its text is not on the card (null).
 */
fun ArticleUiModel.toLocalArticle(): LocalArticleEntity = LocalArticleEntity(
    id = savedId,
    url = url,
    title = headline,
    supportLine = supportLine,
    image = image,
    publishedAt = publishedAtTime,
    savedAt = System.currentTimeMillis(),
    text = null
)
