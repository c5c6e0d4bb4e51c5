/*
 * Loads one article and tracks whether it is saved on the device. fetchArticle maps the remote
 * result into an ArticleDetailContent (article, toolbar data, rows), StateMachine wraps the stream
 * into ViewState values, and each value is posted to articleState. A Success then triggers
 * fetchSaved for that article's id. toggleSaved flips savedState at once and runs the matching
 * save or delete. The companion builds the analytics payloads from an article, and every
 * subscription is added to the disposables of RxViewModel.
 */
package com.quamevan.jornais.feature.articles.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.ArticleDetail
import com.quamevan.jornais.domain.entity.ArticleScreenView
import com.quamevan.jornais.domain.entity.AuthorsArticle
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.domain.entity.ReadOptionsAnalytics
import com.quamevan.jornais.domain.entity.TagsArticle
import com.quamevan.jornais.domain.interactor.DeleteSavedArticleUseCase
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.domain.interactor.SaveArticleUseCase
import com.quamevan.jornais.domain.interactor.toLocalArticle
import com.quamevan.jornais.feature.articles.common.ToolbarDataMapper
import com.quamevan.jornais.feature.articles.detail.model.ArticleDetailMapper
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.theme.ReadOptionsSelected
import com.quamevan.jornais.util.extensions.toImmutable
import com.quamevan.jornais.util.htmlparser.TextHtmlParser

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * An article page: the article fetched by its friendly title, its section's toolbar and its blocks
 * as rows. Also whether the reader saved it on the device, where the bookmark saves or deletes it.
 */
class ArticleDetailViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler,
    private val getSavedArticlesUseCase: GetSavedArticlesUseCase,
    private val saveArticleUseCase: SaveArticleUseCase,
    private val deleteSavedArticleUseCase: DeleteSavedArticleUseCase
) : RxViewModel() {

    /**
     * Everything one Success carries: the article itself for analytics and saving, the section
     * toolbar, and the rows the adapter draws.
     */
    data class ArticleDetailContent(
        val article: ArticleDetail,
        val toolbarData: ToolbarData,
        val items: List<Any>
    )

    /**
     * Null until the first fetch emits; the activity treats null as not fetched yet.
     */
    private val articleState = MutableLiveData<ViewState<ArticleDetailContent>>()
    /**
     * Starts false and stays so until fetchSaved answers for the loaded article.
     */
    private val savedState = MutableLiveData(false)

    val article: LiveData<ViewState<ArticleDetailContent>>
        get() = articleState.toImmutable()

    val saved: LiveData<Boolean>
        get() = savedState.toImmutable()

    /**
     * In dark mode the blocks take the section's secondary colours. A failed fetch (an unknown
     * title among them) ends in Failed; calling again retries.
     */
    fun fetchArticle(friendlyTitle: String, isDarkMode: Boolean) {
        /**
         * Each call adds a new subscription. Mapping and dark-mode colouring run inside map, so an
         * exception there fails the stream just as a fetch error does.
         */
        disposables += gauchaRemoteSource.fetchArticleDetail(friendlyTitle)
            .map { ArticleDetailContent(it, ToolbarDataMapper.map(it.classification), mapItems(it, isDarkMode)) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                articleState.postValue(it)
                // The saved lookup runs only after a Success and for that article's id, so a
                // refetch checks again.
                if (it is ViewState.Success) fetchSaved(it.data.article.id)
            }
    }

    /**
     * Saves the article shown, with its text, or deletes it when it is saved. Before the article
     * is shown there is nothing to save.
     */
    fun toggleSaved() {
        // Without a Success there is no article to save, and the flag is left as it is.
        val article = (articleState.value as? ViewState.Success)?.data?.article ?: return
        val save = savedState.value != true
        // Set synchronously, before the use case runs, so the bookmark icon changes at once and
        // the caller can read the new value straight after this call.
        savedState.value = save
        // Saving stores the whole article, stamped with the current time in milliseconds; deleting
        // needs only the id.
        val action = if (save) saveArticleUseCase.execute(article.toLocalArticle(System.currentTimeMillis()))
        else deleteSavedArticleUseCase.execute(article.id)
        disposables += action.subscribe({}, Throwable::printStackTrace)
    }

    private fun fetchSaved(id: String) {
        // isEmpty emits true when no stored article matches the id, and the negation makes saved
        // true when at least one does. For an id never saved, isEmpty is true and saved is false.
        disposables += getSavedArticlesUseCase.execute(id).isEmpty
            .observeOn(uiScheduler)
            .subscribe({ savedState.postValue(!it) }, Throwable::printStackTrace)
    }

    private fun mapItems(article: ArticleDetail, isDarkMode: Boolean): List<Any> {
        // No Navegg segments are passed for article rows.
        val items = ArticleDetailMapper.map(
            articles = article.articleItems,
            htmlParser = TextHtmlParser(),
            segmentsNaveggs = null,
            type = article.type,
            contentType = article.contentType,
            articleID = article.id,
            articleUrl = article.canonical,
            classification = article.classification
        )
        // The dark-mode pass rewrites colour properties of the already mapped rows from the
        // section's classification. In light mode the rows are used as mapped.
        return if (isDarkMode) ArticleDetailMapper.mapDarkModeColorProperty(article.classification, items) else items
    }

    companion object {
        /**
         * The page category analytics gives an article.
         */
        private const val PAGE_CATEGORY = "materia"

        /**
         * Only the first header block supplies the headline, support line and update date, and all
         * three are null when there is none. Tags and author names are flattened across every tags
         * and authors block in order: blocks with tags [A] and [B, C] give [A, B, C]. seoTitle
         * wins over title when present, and hasPaywall is always false.
         */
        fun screenView(article: ArticleDetail, sections: String): ArticleScreenView {
            val header = article.articleItems.filterIsInstance<HeaderArticle>().firstOrNull()
            return ArticleScreenView(
                canonicalUrl = article.canonical,
                id = article.id,
                sections = sections,
                hasPaywall = false,
                title = article.seoTitle ?: article.title,
                contentTypeLabel = article.contentTypeMetaLabel.orEmpty(),
                modelTypeLabel = article.modelTypeMetaLabel.orEmpty(),
                formatTypeLabel = article.formatTypeMetaLabel.orEmpty(),
                headline = header?.headline,
                suportline = header?.supportLine,
                tags = article.articleItems.filterIsInstance<TagsArticle>().flatMap { it.tags.map { tag -> tag.name } },
                authors = article.articleItems.filterIsInstance<AuthorsArticle>().flatMap { it.authors.map { author -> author.name } },
                publishDate = article.createdTimestamp,
                updateDate = header?.updatedAt
            )
        }

        /**
         * The reading options saved on this article, with the article they were saved on.
         */
        fun readOptionsAnalytics(article: ArticleDetail, sections: String, selected: ReadOptionsSelected): ReadOptionsAnalytics {
            // The article fields are reused from screenView, so both events describe the article
            // the same way. The font value is sent as its string form.
            val screen = screenView(article, sections)
            return ReadOptionsAnalytics(
                selected.themeName,
                selected.fontBusinessValue.toString(),
                PAGE_CATEGORY,
                screen.tags,
                screen.canonicalUrl,
                screen.contentTypeLabel,
                screen.modelTypeLabel,
                screen.formatTypeLabel,
                screen.title,
                screen.id,
                screen.sections,
                screen.authors,
                screen.publishDate,
                screen.headline,
                screen.suportline,
                screen.updateDate
            )
        }
    }
}
