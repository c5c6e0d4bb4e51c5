/*
 * Enumerations of the presentation choices a cover article can carry: its template, size, type,
 * title style and image style. Here they are bare constants, with no values or behaviour attached.
 */
package com.quamevan.jornais.domain.entity

enum class ArticleTemplate {
    DEFAULT,
    BOLD,
    EXTERNAL,
    SQUARE,
    SQUARE_TOP,
    SQUARE_BOTTOM,
    SQUARE_OVERLAY,
    SQUARE_OVERLAY_TOP,
    SQUARE_OVERLAY_BOTTOM,
    TIMED_DEFAULT,
    TIMED_SQUARE,
    TIMED_SIMPLE,
    HIGHLIGHT_GRAY,
    GAUCHA,
    GAUCHA_SQUARE,
    GAUCHA_HIGHLIGHT,
    RANKING
}

enum class ArticleSize {
    HALF_LINE,
    WHOLE_LINE
}

enum class ArticleType {
    NORMAL,
    HEADLINE,
    HEADLINE_TOP,
    HEADLINE_BIG,
    COLUMNIST,
    BRANDED_CONTENT
}

enum class TitleTemplate {
    DEFAULT,
    OVERLAP_TOP,
    DECK
}

enum class ImageTemplate {
    DEFAULT,
    GALLERY_SIMPLE
}
