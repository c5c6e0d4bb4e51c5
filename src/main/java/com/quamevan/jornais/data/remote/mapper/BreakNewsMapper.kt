/*
 * Turns the breaking-news query result into a BreakNews, or null, which fetchBreakNews turns into
 * an empty stream.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchBreakNews
import com.quamevan.jornais.domain.entity.BreakNews

object BreakNewsMapper {

    /**
     * Null when the product has no breaking news now.
     */
    fun map(data: FetchBreakNews.Data): BreakNews? =
        data.product?.breaking_news?.let {
            // A BreakNews exists whenever breaking_news does. A missing headline, deck or link
            // becomes an empty string.
            BreakNews(
                title = it.headline?.text.orEmpty(),
                message = it.deck?.text.orEmpty(),
                link = it.links?.canonical.orEmpty()
            )
        }
}
