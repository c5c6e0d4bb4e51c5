package com.quamevan.jornais.domain.entity

import java.util.Date

/**
 * template is a var because two-item rows reset some templates to DEFAULT after the article is
 * built.
 */
data class Article(
    val id: String?,
    val color: String,
    val secondaryColor: String?,
    val deck: String,
    val image: String?,
    val headline: String,
    val supportLine: String?,
    val url: String,
    val isSalved: Boolean,
    val publishedAt: Date?,
    val isVideo: Boolean,
    val showPublishDate: Boolean = false,
    val isRival: Boolean = false,
    var template: ArticleTemplate,
    val authorName: String,
    val size: ArticleSize,
    val showExclusive: Boolean,
    val isBranded: Boolean,
    val bullets: List<Bullet>?,
    val ad: String?,
    val program: String?,
    val isCover: Boolean
) : CoverItem() {

    data class Bullet(
        val isOverlay: Boolean,
        val title: String,
        val url: String
    )
}

data class ArticleColumn(
    val id: String?,
    val authorName: String,
    val supportLine: String,
    val image: String?,
    val url: String,
    val showExclusive: Boolean
) : CoverItem()

data class Audio(
    val id: String?,
    val headline: String,
    val subtitle: String,
    val url: String
) : CoverItem()

/**
 * imageUrl is the banner image; url is the link it opens.
 */
data class Hero(
    val imageUrl: String,
    val url: String
) : CoverItem()

data class Editorial(
    val name: String,
    val supportLine: String?,
    val image: String?,
    val url: String
) : CoverItem()

data class Carousel(
    val articles: List<Article>,
    val isCollapsable: Boolean,
    val isRival: Boolean,
    val deckColor: String?,
    val backgroundColor: String?,
    val textColor: String?
) : CoverItem()

/**
 * Two half-width cards shown side by side.
 */
data class LineTwoItems(val items: List<CoverItem?>) : CoverItem()
