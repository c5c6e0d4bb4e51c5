/*
 * Builds a LatestNews page for one tag from a FetchLatestContentsByTag payload. Classification
 * takes its name from the tag cover and uses fixed color and header values. The items come from
 * CoverItemMapper, and LatestNewsMapper then inserts one editorial ad, which advances that
 * object's shared ad counter. The page date is the publishedAt of the last Article in the list.
 */
package com.quamevan.jornais.data.remote.mapper

import android.content.Context
import com.quamevan.jornais.data.remote.FetchLatestContentsByTag
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.LatestNews
import java.util.ArrayList

object LatestNewsByTagMapper {
    fun map(payload: FetchLatestContentsByTag.Data, context: Context, tag: String): LatestNews {
        // The let runs even when the cover chain is null, so a missing cover gives a
        // Classification with empty names instead of a null one.
        val classification = payload.tagCover?.fragments?.coverFields.let { fields ->
            val tagName = fields?.name ?: ""
            Classification(
                exhibitionName = tagName,
                name = tagName,
                color = "#7E7869",
                headerTheme = "default",
                headerLogo = "GZH",
            )
        }
        val items = ArrayList<CoverItem>()
        items.addAll(CoverItemMapper.map(payload, context))

        // This mapper appends no AreaLoadMore. The ad therefore lands before one only if
        // CoverItemMapper returned one; otherwise it goes at the end, tagged with the given tag.
        LatestNewsMapper.addAdsBeforeLoadMore(items = items, sections = "", tags = tag)

        val lastPublishedAt = items
            .filterIsInstance<Article>()
            .lastOrNull()
            ?.publishedAt
        val schema = emptyMap<String, Any>()

        return LatestNews(
            classification = classification,
            date = lastPublishedAt,
            items = items,
            canonical = "",
            seoTitle = null,
            schema = schema
        )
    }
}
