/*
 * Declares the remote contract for news content: covers, latest and breaking news, schedules,
 * authors, search, columnists, article detail and specials, each delivered as an RxJava
 * Observable. Paged queries take a page number. Most return domain entities, so implementations
 * are expected to map responses before emitting.
 */
package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.domain.entity.ArticleDetail
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.BreakNews
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import com.quamevan.jornais.domain.entity.LatestNews

import io.reactivex.Completable
import io.reactivex.Observable

interface GauchaRemoteSource {

    fun fetchCover(preference: String, profile: String): Observable<List<CoverItem>>
    fun fetchLatestNews(sections: String, preference: String, filter: String, dateFrom: String, dateTo: String): Observable<LatestNews>
    /**
     * This overload pages by page and limit instead of a preference string, and adds a schema map
     * of arbitrary values. Because it shares its name with the method above, callers pick one by
     * argument list.
     */
    fun fetchLatestNews(sections: String, page: Int, limit: Int, filter: String, dateFrom: String, dateTo: String, schema: Map<String, Any>): Observable<LatestNews>
    fun fetchLatestNewsByTag(tag: String, page: Int): Observable<LatestNews>
    fun fetchBreakNews(): Observable<BreakNews>
    fun fetchGauchaCover(preference: String, profile: String): Observable<List<CoverItem>>
    fun fetchGauchaSchedule(): Observable<List<GauchaScheduleDay>>
    fun fetchAuthor(authorId: String): Observable<Author>
    /**
     * Author articles and search results come back as CoverItem lists, the same type the cover
     * feeds use.
     */
    fun fetchArticlesByAuthor(authorId: String, page: Int): Observable<List<CoverItem>>
    fun fetchSearch(term: String, page: Int): Observable<List<CoverItem>>
    fun fetchColumnists(sections: String): Observable<List<Author>>
    fun fetchArticleDetail(friendlyTitle: String): Observable<ArticleDetail>
    fun fetchCoverSpecials(profile: String): Observable<List<CoverItem>>
    /**
     * A Completable emits no items, so callers learn only whether the prefetch finished or failed,
     * and no cover list is returned here.
     */
    fun prefetchCover(preference: String, profile: String): Completable

}
