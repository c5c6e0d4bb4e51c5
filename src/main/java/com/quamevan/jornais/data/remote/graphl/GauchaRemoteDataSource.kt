/*
 * Each public method builds one generated GraphQL query and runs it on the shared Apollo client
 * through toObservable with a cache policy. A mapper object then turns the generated Data into
 * domain entities, and mapErrors is applied last so that failures from the query and from the
 * mapping both pass through it. Only fetchCover, and so prefetchCover, asks for NETWORK_FIRST;
 * every other query is NETWORK_ONLY. The context is handed only to the mappers that take one.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.FetchArticleDetail
import com.quamevan.jornais.data.remote.FetchAuthor
import com.quamevan.jornais.data.remote.FetchBreakNews
import com.quamevan.jornais.data.remote.FetchColumnists
import com.quamevan.jornais.data.remote.FetchLatestContents
import com.quamevan.jornais.data.remote.FetchLatestContentsByTag
import com.quamevan.jornais.data.remote.FetchLatestCover
import com.quamevan.jornais.data.remote.FetchLatestNewsCover
import com.quamevan.jornais.data.remote.FetchSchedule
import com.quamevan.jornais.data.remote.FetchSearch
import com.quamevan.jornais.data.remote.fragment.AreaFields
import com.quamevan.jornais.data.remote.mapper.ArticleDetailMapper
import com.quamevan.jornais.data.remote.mapper.AuthorMapper
import com.quamevan.jornais.data.remote.mapper.BreakNewsMapper
import com.quamevan.jornais.data.remote.mapper.ColumnistsMapper
import com.quamevan.jornais.data.remote.mapper.CoverItemMapper
import com.quamevan.jornais.data.remote.mapper.GauchaScheduleMapper
import com.quamevan.jornais.data.remote.mapper.LatestNewsByTagMapper
import com.quamevan.jornais.data.remote.mapper.LatestNewsMapper
import com.quamevan.jornais.data.remote.mapper.SearchMapper
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.ArticleDetail
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.BreakNews
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import com.quamevan.jornais.domain.entity.LatestNews

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * GauchaRemoteSource on the content server. profile is the product whose menu comes with a cover
 * (e.g. "gzh"); preference is the reader's team preference, which the section covers take into
 * account. HTTP errors end the streams in HttpTypeException, timeouts and failed connections in
 * NetworkException.
 */
class GauchaRemoteDataSource(private val apolloClient: ApolloClient,
                             private val context: Context): GauchaRemoteSource {

    /**
     * The main cover is the same for every preference (FetchLatestCover takes none). NETWORK_FIRST:
     * with an HTTP cache on the client, a prefetched cover is what an offline fetch gets.
     */
    override fun fetchCover(preference: String, profile: String): Observable<List<CoverItem>> =
        FetchLatestCover(HOME_COVER, profile).toObservable(apolloClient, HttpCachePolicy.NETWORK_FIRST)
                .map { CoverItemMapper.map(it, context, isCover = true) }
                .mapErrors()

    /**
     * Empty dates set no date bound.
     */
    override fun fetchLatestNews(sections: String, preference: String, filter: String, dateFrom: String, dateTo: String): Observable<LatestNews> =
        FetchLatestNewsCover(sections, preference, filter, optional(dateFrom), optional(dateTo), PRODUCT)
                .toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { LatestNewsMapper.map(it, preference, sections, context) }
                .mapErrors()

    /**
     * An empty schema is not sent.
     */
    override fun fetchLatestNews(sections: String, page: Int, limit: Int, filter: String, dateFrom: String, dateTo: String, schema: Map<String, Any>): Observable<LatestNews> =
        FetchLatestContents(sections, limit, page, filter, optional(dateFrom), optional(dateTo), Input.optional(schema.takeIf { it.isNotEmpty() }))
                .toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { LatestNewsMapper.map(it, sections, context, schema) }
                .mapErrors()

    /**
     * The tag is sent with the fixed PRODUCT rather than a caller's profile, and it is also handed
     * to the mapper along with the page's data.
     */
    override fun fetchLatestNewsByTag(tag: String, page: Int): Observable<LatestNews> =
        FetchLatestContentsByTag(tag, page, PRODUCT).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { LatestNewsByTagMapper.map(it, context, tag) }
                .mapErrors()

    /**
     * Completes without an item when there is no breaking news.
     */
    override fun fetchBreakNews(): Observable<BreakNews> =
        FetchBreakNews(PRODUCT).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .flatMap { data -> BreakNewsMapper.map(data)?.let { Observable.just(it) } ?: Observable.empty() }
                .mapErrors()

    /**
     * This is the same query as the first fetchLatestNews, with GAUCHA as the section, an empty
     * filter and both date bounds absent. The caller's profile goes where that method sends
     * PRODUCT.
     */
    override fun fetchGauchaCover(preference: String, profile: String): Observable<List<CoverItem>> =
        FetchLatestNewsCover(GAUCHA, preference, "", Input.absent(), Input.absent(), profile)
                .toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { CoverItemMapper.map(it, preference, context, GAUCHA) }
                .mapErrors()

    /**
     * GAUCHA is the publisher here. GauchaScheduleMapper gives an empty list when the publisher or
     * its schedule is missing, so that case is not an error.
     */
    override fun fetchGauchaSchedule(): Observable<List<GauchaScheduleDay>> =
        FetchSchedule(GAUCHA).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { GauchaScheduleMapper.map(it) }
                .mapErrors()

    /**
     * AuthorMapper throws inside map when the author is null, so an unknown id ends the stream in
     * an error rather than emitting an empty Author.
     */
    override fun fetchAuthor(authorId: String): Observable<Author> =
        FetchAuthor(authorId).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { AuthorMapper.map(it) }
                .mapErrors()

    /**
     * This reuses FetchLatestContents with the author's id in the sections argument and
     * AUTHOR_FILTER as the filter. The page size is fixed at PAGE_SIZE, and the date bounds and
     * schema are left to the query's defaults.
     */
    override fun fetchArticlesByAuthor(authorId: String, page: Int): Observable<List<CoverItem>> =
        FetchLatestContents(authorId, PAGE_SIZE, page, AUTHOR_FILTER)
                .toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { data ->
                    val cards = data.contents?.mapNotNull { it?.fragments?.cardFields }.orEmpty()
                    // Null contents, null entries and entries without cardFields are dropped
                    // before mapping, and any null that mapCards returns is dropped after it. For
                    // example, 10 contents of which 2 lack cardFields give at most 8 items.
                    CoverItemMapper.mapCards(cards, AUTHOR_TEMPLATE, context = context).filterNotNull()
                }
                .mapErrors()

    /**
     * Every search goes out with ANY_PERIOD; only the term and the page come from the caller.
     */
    override fun fetchSearch(term: String, page: Int): Observable<List<CoverItem>> =
        FetchSearch(term, ANY_PERIOD, page).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { SearchMapper.map(it) }
                .mapErrors()

    /**
     * The columnists of sections ("" for the whole site) as authors, in the server's order.
     */
    override fun fetchColumnists(sections: String): Observable<List<Author>> =
        FetchColumnists(sections).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { ColumnistsMapper.map(it) }
                .mapErrors()

    /**
     * The friendly title is the article's key for the query, which is always sent with PRODUCT.
     */
    override fun fetchArticleDetail(friendlyTitle: String): Observable<ArticleDetail> =
        FetchArticleDetail(friendlyTitle, PRODUCT).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { ArticleDetailMapper.map(it) }
                .mapErrors()

    /**
     * This is the same query as fetchCover with SPECIALS_COVER, but it goes to the network only,
     * and the mapper is called without isCover.
     */
    override fun fetchCoverSpecials(profile: String): Observable<List<CoverItem>> =
        FetchLatestCover(SPECIALS_COVER, profile).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { CoverItemMapper.map(it, context) }
                .mapErrors()

    /**
     * Items are discarded. The Completable completes or fails with the fetch, and its only effect
     * is the NETWORK_FIRST request that fetchCover makes.
     */
    override fun prefetchCover(preference: String, profile: String): Completable =
        fetchCover(preference, profile).ignoreElements()

    /**
     * An empty date becomes Input.optional(null), and any other string is sent as it is.
     */
    private fun optional(date: String): Input<String> = Input.optional(date.takeIf { it.isNotEmpty() })

    /**
     * These are the fixed arguments the queries above are built with.
     */
    private companion object {
        // The product whose menu and breaking news the app shows.
        const val PRODUCT = "gzh"
        // The name of the cover that fetchCover and prefetchCover load.
        const val HOME_COVER = "capa"
        // The name of the cover that fetchCoverSpecials loads.
        const val SPECIALS_COVER = "especiais"
        // The section for fetchGauchaCover and the name passed to its mapper, and also the
        // publisher for fetchGauchaSchedule.
        const val GAUCHA = "gaucha"
        // The filter sent with an author's id in the sections argument of FetchLatestContents.
        const val AUTHOR_FILTER = "author"
        // The period sent with every search; fetchSearch has no parameter to narrow it.
        const val ANY_PERIOD = "all"
        // The page size only for fetchArticlesByAuthor; the other paged methods take their size
        // from the caller.
        const val PAGE_SIZE = 10

        // An author's articles are cards with no area around them, so they take the default color.
        val AUTHOR_TEMPLATE = AreaFields.Template_vars(
            "", null, null, null, "#7E7869", null,
            false, null, null, null, null, null
        )
    }
}
