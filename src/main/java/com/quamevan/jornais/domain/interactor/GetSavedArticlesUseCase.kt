package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.data.local.SavedArticlesLocalDataSource
import com.quamevan.jornais.domain.entity.LocalArticleEntity

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The saved articles, newest first in the order asked for; or one of them by its id.
 */
class GetSavedArticlesUseCase(private val savedArticlesLocalDataSource: SavedArticlesLocalDataSource) {

    fun execute(orderBy: SavedArticlesOrderBy): Single<List<LocalArticleEntity>> =
        savedArticlesLocalDataSource.list(orderBy)

    fun execute(id: String): Maybe<LocalArticleEntity> = savedArticlesLocalDataSource.get(id)
}
