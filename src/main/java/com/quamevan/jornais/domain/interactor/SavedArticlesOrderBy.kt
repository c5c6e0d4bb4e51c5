package com.quamevan.jornais.domain.interactor

/**
 * The order of the saved articles, newest first: by the article's date or by when it was saved.
 */
enum class SavedArticlesOrderBy {
    ARTICLE_DATE,
    LATEST_SAVE
}
