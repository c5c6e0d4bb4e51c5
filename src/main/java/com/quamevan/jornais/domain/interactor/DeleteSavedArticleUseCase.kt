package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.data.local.SavedArticlesLocalDataSource

import io.reactivex.Completable

/**
 * Removes the saved article with this id; an id that is not saved changes nothing.
 */
class DeleteSavedArticleUseCase(private val savedArticlesLocalDataSource: SavedArticlesLocalDataSource) {

    fun execute(id: String): Completable = savedArticlesLocalDataSource.delete(id)
}
