package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.data.local.SavedArticlesLocalDataSource
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.ArticleDetail
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.domain.entity.ImageArticle
import com.quamevan.jornais.domain.entity.LocalArticleEntity
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.domain.entity.TextArticle

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Saves an article on the device so it can be read later without the server. An article saved
 * from a card comes without its text: it is saved at once, and its text, fetched from the
 * article's page, is added when it comes (to an article still saved). Without the page the
 * article stays saved without its text.
 */
class SaveArticleUseCase(
    private val savedArticlesLocalDataSource: SavedArticlesLocalDataSource,
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val getScreenDataFromUrlUseCase: GetScreenDataFromUrlUseCase
) {

    fun execute(article: LocalArticleEntity): Completable {
        val save = savedArticlesLocalDataSource.save(article)
        if (article.text != null) return save
        return save.andThen(fetchText(article.url).onErrorComplete())
            .flatMapCompletable { savedArticlesLocalDataSource.updateText(article.id, it) }
    }

    private fun fetchText(url: String): Maybe<String> = Maybe.defer {
        val friendlyTitle = when (val screen = getScreenDataFromUrlUseCase.execute(url)) {
            is ScreenData.ArticleDetail -> screen.friendlyTitle
            is ScreenData.SportsArticleDetail -> screen.friendlyTitle
            is ScreenData.GremioArticleDetail -> screen.friendlyTitle
            is ScreenData.InterArticleDetail -> screen.friendlyTitle
            else -> return@defer Maybe.empty<String>()
        }
        gauchaRemoteSource.fetchArticleDetail(friendlyTitle).firstElement().map { it.textHtml() }
    }
}

/**
 * The article page as a saved article, saved at savedAt.
 */
fun ArticleDetail.toLocalArticle(savedAt: Long): LocalArticleEntity {
    val header = articleItems.filterIsInstance<HeaderArticle>().firstOrNull()
    return LocalArticleEntity(
        id = id,
        url = canonical,
        title = header?.headline ?: title,
        supportLine = header?.supportLine,
        image = articleItems.filterIsInstance<ImageArticle>().firstOrNull()?.src,
        publishedAt = header?.createdAt?.time ?: 0L,
        savedAt = savedAt,
        text = textHtml()
    )
}

/**
 * The text blocks of the page, in order, as one piece of HTML.
 */
private fun ArticleDetail.textHtml(): String =
    articleItems.filterIsInstance<TextArticle>().joinToString("\n") { it.text }
