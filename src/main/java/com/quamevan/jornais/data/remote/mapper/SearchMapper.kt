/*
 * Flattens the search's result groups into one CoverItem list in server order. Section cards
 * become Editorial entries and article cards become square Article cards with fixed layout values.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchSearch
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.Editorial
import java.util.Date

/**
 * A card is tried as a classification card first and then as an article card. A card that is
 * neither yields null and is removed by mapNotNull. A group with no color uses "#7E7869".
 */
object SearchMapper {

    /**
     * The cards of every result group, in order: a section becomes an Editorial, an article an
     * Article in its group's color, a square card as the search lists it. Cards of other kinds
     * are dropped.
     */
    fun map(data: FetchSearch.Data): List<CoverItem> =
        data.search.orEmpty().filterNotNull().flatMap { group ->
            group.cards.orEmpty().mapNotNull { card ->
                card?.asSearchClassificationCard?.let { editorial(it) }
                    ?: card?.asSearchArticleCard?.let { article(it, group.color ?: "#7E7869") }
            }
        }

    /**
     * The url prefers the canonical link, then the card's own url, then "".
     */
    private fun editorial(card: FetchSearch.AsSearchClassificationCard): Editorial =
        Editorial(
            name = card.name,
            supportLine = card.description,
            image = card.images?.profile?.src,
            url = card.links?.canonical ?: card.url.orEmpty()
        )

    /**
     * published_timestamp is read as seconds and multiplied by 1000 for Date. For example,
     * "1700000000" gives Date(1700000000000), and a missing or non-numeric value gives null.
     * isBranded is true only when the type is exactly "branded".
     */
    private fun article(card: FetchSearch.AsSearchArticleCard, color: String): Article =
        Article(
            id = null,
            color = color,
            secondaryColor = null,
            deck = card.deck?.text.orEmpty(),
            image = card.img?.src,
            headline = card.headline?.text.orEmpty(),
            supportLine = null,
            url = card.links?.canonical.orEmpty(),
            isSalved = false,
            publishedAt = card.published_timestamp?.toLongOrNull()?.let { Date(it * 1000) },
            isVideo = false,
            template = ArticleTemplate.SQUARE,
            authorName = "",
            size = ArticleSize.WHOLE_LINE,
            showExclusive = false,
            isBranded = card.type == "branded",
            bullets = null,
            ad = null,
            program = null,
            isCover = false
        )
}
