/*
 * Models an article page as an ArticleDetail holding its classification, page type and an ordered
 * list of ArticleItem blocks. ArticleItem is an open marker interface, and each block kind is its
 * own class implementing it. Blocks with content are data classes and blocks without content are
 * objects, so a renderer tells them apart by type.
 */
package com.quamevan.jornais.domain.entity

import java.util.Date

/**
 * A whole article page: the classification it belongs to and its blocks in display order.
 */
data class ArticleDetail(
    val classification: Classification,
    val type: ArticleDetailType,
    val id: String,
    val canonical: String,
    val title: String,
    val articleItems: List<ArticleItem>,
    val contentType: String,
    val createdTimestamp: String,
    val contentTypeMetaLabel: String?,
    val modelTypeMetaLabel: String?,
    val formatTypeMetaLabel: String?,
    val seoTitle: String?
)

/**
 * One block of an article page.
 */
interface ArticleItem

/**
 * Shared by the page and its HeaderArticle.
 */
enum class ArticleDetailType {
    NORMAL,
    COLUMN,
    BRANDED
}

enum class QuoteDirection {
    LEFT,
    RIGHT
}

/**
 * coverImage is the classification's profile image, shown on column headers.
 */
data class HeaderArticle(
    val color: String,
    val deck: String,
    val headline: String,
    val coverImage: String?,
    val supportLine: String?,
    val type: ArticleDetailType,
    val createdAt: Date,
    val updatedAt: Date?
) : ArticleItem

data class AuthorsArticle(val authors: List<Author>) : ArticleItem

/**
 * colorLink is null when links keep the default colour.
 */
data class TextArticle(
    val text: String,
    val color: String,
    val colorLink: String?
) : ArticleItem

data class EmbedArticle(
    val html: String,
    val embedType: String
) : ArticleItem

/**
 * Carries only a URL, not the embed's HTML.
 */
data class EmbedArticleLessVersionAndroid(val url: String) : ArticleItem

data class ImageArticle(
    val legend: String?,
    val author: String?,
    val agency: String?,
    val width: Int,
    val height: Int,
    val src: String
) : ArticleItem

/**
 * Gallery entries reuse ImageArticle, so each has the same legend, credit and size fields as a
 * single image.
 */
data class GalleryArticle(val items: List<ImageArticle>) : ArticleItem

/**
 * linkText and linkUrl are nullable separately, so either one may be present without the other.
 */
data class QuoteArticle(
    val color: String,
    val image: String?,
    val author: String,
    val supportText: String?,
    val text: String,
    val direction: QuoteDirection,
    val linkText: String?,
    val linkUrl: String?
) : ArticleItem

/**
 * Inside this class the bare name Article means the nested class below, not the cover Article
 * entity.
 */
data class ReadMoreArticle(
    val title: String,
    val articles: List<ReadMoreArticle.Article>
) : ArticleItem {

    data class Article(
        val url: String,
        val image: String?,
        val headline: String,
        val isVideo: Boolean,
        val authorName: String
    )
}

data class ReferencesArticle(val references: List<Reference>) : ArticleItem

data class Reference(
    val id: String,
    val title: String,
    val url: String
)

data class TagsArticle(val tags: List<Tag>) : ArticleItem {

    data class Tag(
        val name: String,
        val slug: String
    )
}

data class TrustBoxArticle(
    val options: List<Option>,
    val color: String
) : ArticleItem {

    data class Option(
        val answer: String,
        val question: String
    )
}

/**
 * An object, since the block has no data: there is one instance, and it equals only itself.
 */
object TrustProjectLogoArticle : ArticleItem

object SeparatorArticle : ArticleItem

/**
 * sections is the classification path the ad targets; tags are the article's tag slugs.
 */
data class AdvertisingArticle(
    val sections: String,
    val tags: String,
    val positionInArticle: PositionInArticle
) : ArticleItem {

    /**
     * Whether the ad sits at the top or the bottom of the article's blocks.
     */
    enum class PositionInArticle {
        TOP,
        BOTTOM
    }
}
