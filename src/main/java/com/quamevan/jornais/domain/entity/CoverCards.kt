/*
 * Defines the cover cards that carry content: weather, newspaper editions, image sets, hot topics,
 * breaking news, embeds and content-widget slots, each a CoverItem subclass held in the cover
 * list. Most are immutable data classes compared by value. NewsPaper and its two subclasses are
 * plain classes with mutable fields, so they are compared by identity.
 */
package com.quamevan.jornais.domain.entity

import java.util.Date

/**
 * condition is the weather image URL.
 */
data class Weather(
    val city: String,
    val uf: String,
    val temperature: String,
    val condition: String,
    val url: String
) : CoverItem()

/**
 * A digital-newspaper edition card. The mapper fills the fields after picking the subclass.
 */
abstract class NewsPaper : CoverItem() {
    /**
     * Reading date before it is assigned throws UninitializedPropertyAccessException, while the
     * string fields start out empty.
     */
    lateinit var date: Date
    var imageUrl: String = ""
    var title: String = ""
    var appId: String = ""
}

/**
 * Empty subclasses, so the edition kind is known only from the runtime class.
 */
class NewsPaperJD : NewsPaper()

class NewsPaperPio : NewsPaper()

data class CardImages(
    val items: List<Image>,
    val template: ImageTemplate,
    val headline: String,
    val subtitle: String
) : CoverItem() {

    data class Image(
        val url: String,
        val src: String?,
        val width: Int,
        val height: Int,
        val title: String?,
        val subtitle: String?
    )
}

data class SubMenu(
    val items: List<HotTopic>,
    val colorBackground: String,
    val colorText: String
) : CoverItem() {

    data class HotTopic(
        val title: String,
        val url: String
    )
}

/**
 * Also an ArticleItem, since the article detail list starts with it.
 */
data class HotNews(
    val items: List<HotNewsItem>,
    val color: String?,
    val secondaryColor: String?
) : CoverItem(), ArticleItem {

    data class HotNewsItem(
        val title: String,
        val url: String
    )
}

data class BreakNews(
    val title: String,
    val message: String,
    val link: String
) : CoverItem()

/**
 * Maps to the billing notice row; it carries no data.
 */
object CoverOverdue : CoverItem()

data class EmbedCover(
    val html: String,
    val color: String,
    val deck: String,
    val headline: String,
    val url: String
) : CoverItem()

/**
 * Carries only a URL, without the embed's HTML or headline.
 */
data class EmbedCoverLessVersionAndroid(val url: String) : CoverItem()

data class TaboolaContent(
    val id: String?,
    val sourceType: String,
    val numberOfItems: Int,
    val placement: String,
    val type: String,
    val mode: String
) : CoverItem()

/**
 * segments is nullable both as a list and in each entry.
 */
data class StorylyContent(
    val type: String,
    val token: String,
    val segments: List<String?>?,
    val mode: String
) : CoverItem()

data class OffersItem(
    val headline: String?,
    val description: String,
    val image: String?,
    val url: String
) : CoverItem()
