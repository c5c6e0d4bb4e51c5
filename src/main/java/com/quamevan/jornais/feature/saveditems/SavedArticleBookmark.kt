package com.quamevan.jornais.feature.saveditems

import com.quamevan.jornais.domain.interactor.DeleteSavedArticleUseCase
import com.quamevan.jornais.domain.interactor.SaveArticleUseCase
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.saveditems.model.savedId
import com.quamevan.jornais.feature.saveditems.model.toLocalArticle

/**
 * A card's bookmark: saves the card's article on the device or deletes it from there. The work
 * goes on when the screen that asked for it closes.
 */
class SavedArticleBookmark(
    private val saveArticleUseCase: SaveArticleUseCase,
    private val deleteSavedArticleUseCase: DeleteSavedArticleUseCase
) {

    fun save(article: ArticleUiModel) {
        saveArticleUseCase.execute(article.toLocalArticle()).subscribe({}, Throwable::printStackTrace)
    }

    fun delete(article: ArticleUiModel) {
        deleteSavedArticleUseCase.execute(article.savedId).subscribe({}, Throwable::printStackTrace)
    }
}
