package com.quamevan.jornais.feature.articles.common

import androidx.annotation.DrawableRes

enum class HeaderTemplate {
    AUTHOR_PAGE,
    COLUMNIST,
    EDITORIAL,
    TEAM,
    PRODUCT_COVER,
    GAUCHA_COVER,
    MAIN_COVER,
    DIGITAL_OFFERS
}

/**
 * The page header, drawn by the delegate of its template. logo and img are drawables (img is the
 * team crest); the colours are colour ints. columnistImageURL and description are the columnist's
 * photo and text.
 */
data class HeaderUiModel(
    val template: HeaderTemplate,
    val title: String? = null,
    @DrawableRes val img: Int? = null,
    @DrawableRes val logo: Int? = null,
    val editorialColor: Int? = null,
    val editorialSecondaryColor: Int? = null,
    val columnistImageURL: String? = null,
    val articlePublicationDate: String? = null,
    val description: String? = null
) : CoverItemUiModel()
