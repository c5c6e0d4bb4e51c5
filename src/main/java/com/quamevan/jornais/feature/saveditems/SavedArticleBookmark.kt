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

    /**
     * A card's save or delete tap: as on the cover, a card that runs its own save callback flips
     * and redraws itself; any other has its article's flag flipped and redraw(position) called.
     */
    fun onClick(article: ArticleUiModel, save: Boolean, position: Int, hasSaveIconListener: Boolean, redraw: (Int) -> Unit) {
        if (save) save(article) else delete(article)
        if (!hasSaveIconListener) {
            article.isLocalSaved = !article.isLocalSaved
            redraw(position)
        }
    }
}
