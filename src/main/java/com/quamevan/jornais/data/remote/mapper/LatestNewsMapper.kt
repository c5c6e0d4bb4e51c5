/*
 * Turns two GraphQL payloads into LatestNews screens: a flat content list (FetchLatestContents)
 * and a news cover (FetchLatestNewsCover). Both paths build a Classification from the
 * classification's gzhapp template and assemble cover items. Both insert an EditorialAdvertising
 * through addAdsBeforeLoadMore and take the date from the last Article. The object holds one
 * mutable ad counter, shared with every caller, including the tag mapper. Only the cover path
 * resets that counter to 1, so later list pages continue the sequence. The cover path also derives
 * its schema from the first paginated area it finds, while the list path passes the schema through
 * unchanged.
 */
package com.quamevan.jornais.data.remote.mapper

import android.content.Context
import com.quamevan.jornais.data.remote.FetchLatestContents
import com.quamevan.jornais.data.remote.FetchLatestNewsCover
import com.quamevan.jornais.data.remote.fragment.AreaFields
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.EditorialAdvertising
import com.quamevan.jornais.domain.entity.LatestNews
import java.util.ArrayList

object LatestNewsMapper {

    /**
     * Maps a content list page. Classification, its templates, gzhapp and links.canonical must all
     * be non-null, or the !! operators throw a NullPointerException.
     */
    fun map(
        payload: FetchLatestContents.Data,
        sections: String,
        context: Context,
        schema: Map<String, Any>
    ): LatestNews {
        val classification = payload.classification.let { fields ->
            val templates = fields!!.templates!!
            val gzhapp = templates.gzhapp!!
            Classification(
                exhibitionName = fields.exhibition_name,
                name = fields.name,
                color = gzhapp.primary_color ?: "#7E7869",
                secondaryColor = gzhapp.secondary_color,
                headerTheme = gzhapp.header_theme,
                type = fields.type,
                headerLogo = gzhapp.header_logo,
                path = fields.path?.filterNotNull()
            )
        }

        // Null contents, null entries and entries without card fields are dropped, so the list may
        // be empty but is never null.
        val cards = payload.contents?.mapNotNull { it?.fragments?.cardFields } ?: emptyList()

        // Every slot is blank, null or false except the classification color, so the cards are
        // styled only by that color.
        val templateVars = AreaFields.Template_vars(
            "", null, null, null, classification.color, null,
            false, null, null, null, null, null
        )

        val items = ArrayList<CoverItem>()
        items.addAll(
            CoverItemMapper.mapCards(
                cards,
                templateVars,
                context = context
            ).filterNotNull()
        )

        // The ad goes in before the footer is appended. It therefore sits after the cards, unless
        // mapCards already produced an AreaLoadMore.
        addAdsBeforeLoadMore(
            items = items,
            sections = sections
        )

        // The footer always closes the list, in the classification color.
        items.add(AreaLoadMore(classification.color))


        val lastPublishedAt = items
            .filterIsInstance<Article>()
            .lastOrNull()
            ?.publishedAt

        return LatestNews(
            classification = classification,
            date = lastPublishedAt,
            items = items,
            canonical = payload.classification!!.links!!.canonical!!,
            seoTitle = payload.classification!!.seo?.title,
            schema = schema
        )
    }

    fun map(
        payload: FetchLatestNewsCover.Data,
        preference: String,
        sections: String,
        context: Context
    ): LatestNews {
        // Resetting here makes each cover page start its ads at retangulo_1.
        resetAdSequence()

        val classification = payload.classification.let { fields ->
            val templates = fields!!.templates!!
            val gzhapp = templates.gzhapp!!
            Classification(
                exhibitionName = fields.exhibition_name,
                name = fields.name,
                color = gzhapp.primary_color ?: "#7E7869",
                secondaryColor = gzhapp.secondary_color,
                headerTheme = gzhapp.header_theme,
                type = fields.type,
                headerLogo = gzhapp.header_logo,
                path = fields.path?.filterNotNull()
            )
        }

        // The cast lets addAdsBeforeLoadMore insert into this same list.
        val items = CoverItemMapper.map(
            payload = payload,
            preference = preference,
            context = context,
            sections
        ) as ArrayList<CoverItem>

        // An ad is added only when the cover has a pagination footer. Without one, no ad appears
        // and the counter does not advance.
        val hasPagination = items.any { it is AreaLoadMore }
        if (hasPagination) {
            addAdsBeforeLoadMore(
                items = items,
                sections = sections
            )
        }

        val lastPublishedAt = items
            .filterIsInstance<Article>()
            .lastOrNull()
            ?.publishedAt

        val schema = mapCoverAreas(payload)

        return LatestNews(
            classification = classification,
            date = lastPublishedAt,
            items = items,
            canonical = payload.classification!!.links!!.canonical!!,
            seoTitle = payload.classification!!.seo?.title,
            schema = schema
        )
    }

    private fun mapCoverAreas(payload: FetchLatestNewsCover.Data): Map<String, Any> {
        val areas = payload.classificationCover?.fragments?.coverFields?.areas?.mapNotNull { area ->
            area?.let { CoverArea(it) }
        } ?: emptyList()
        return findPaginationMap(areas)
    }

    /**
     * Searches depth first and returns at the first area with pagination. It also returns the
     * result of the first area that has children, even if that result is empty, so later siblings
     * are checked only while earlier ones have no children. For example, with [A without
     * pagination or children, B with child C paginated], it skips A and returns C's map.
     */
    private fun findPaginationMap(areas: List<CoverArea>): Map<String, Any> {
        for (area in areas) {
            if (area.areaFields.template_vars?.pagination != null) {
                return buildCardsMap(area)
            }
            if (area.areas.isNotEmpty()) {
                return findPaginationMap(area.areas)
            }
        }
        return emptyMap()
    }

    /**
     * Keeps each card's key, empty if null, and only the first attribute entry. Every card needs a
     * non-empty attributes map. Example: {key:"k", attributes:{a:1, b:2}} becomes {key:"k",
     * attributes:{a:1}} inside {"cards":[...]}.
     */
    private fun buildCardsMap(area: CoverArea): Map<String, Any> {
        val schemaMap = mutableMapOf<String, Any>()
        val cardsList = mutableListOf<Any>()
        area.areaFields.schema?.cards?.forEach { card ->
            val key = card?.key ?: ""
            val attrs = card?.attributes as Map<*, *>
            val firstKey = attrs.keys.first()
            val firstValue = attrs.values.first()
            cardsList.add(mapOf("key" to key, "attributes" to mapOf(firstKey to firstValue)))
        }
        schemaMap["cards"] = cardsList
        return schemaMap
    }

    fun addAdsBeforeLoadMore(items:  ArrayList<CoverItem>, sections: String, tags: String = "") {
        val ad = EditorialAdvertising(
            id = adId(),
            sections = sections,
            tag = tags
        )
        // Example: for [Article, Article, AreaLoadMore] the index is 2, the ad is placed at 2 and
        // the footer moves to 3. With no footer, the ad is appended.
        val insertIndex = items.indexOfLast { it is AreaLoadMore }
        if (insertIndex == -1) {
            items.add(ad)
        } else {
            items.add(insertIndex, ad)
        }
        // The counter moves only after the ad has taken the current id, so each call uses the
        // number shown before it.
        nextAdId()
    }

    private fun adId(): String = "retangulo_$adSequence"

    // Ad slot number, cycling from 1 to 5.
    private var adSequence = 1

    private fun resetAdSequence() {
        adSequence = 1
    }

    /**
     * Example: 4 becomes 5 and 5 becomes 1, so ids run from retangulo_1 to retangulo_5 and then
     * repeat.
     */
    private fun nextAdId() {
        adSequence = if (adSequence < 5) {
            adSequence + 1
        } else {
            1
        }
    }
}
