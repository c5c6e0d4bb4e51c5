package com.quamevan.jornais.feature.articles.common

import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.util.CollapseState
import com.google.gson.internal.LinkedTreeMap

/**
 * An article card. color and secondaryColor are colour ints. publishedAt is the date as
 * "dd/MM/yyyy" and publishedAtInHours the time as "HH:mm"; both are null without a publication
 * date. size and template are vars because containers force half-width cards, and isLocalSaved
 * follows the bookmark button.
 */
data class ArticleUiModel(
    val id: String?,
    val color: Int,
    val secondaryColor: Int? = null,
    val deck: String,
    val image: String?,
    val headline: String,
    val supportLine: String?,
    val url: String,
    var isLocalSaved: Boolean,
    val publishedAt: String?,
    val publishedAtInHours: String?,
    val publishedAtTime: Long,
    val isVideo: Boolean,
    val showPublishDate: Boolean = false,
    val isRival: Boolean = false,
    var template: ArticleTemplate,
    val authorName: String,
    var size: ArticleSize = ArticleSize.WHOLE_LINE,
    val showExclusive: Boolean,
    val isBranded: Boolean,
    val bullets: List<Bullet>? = null,
    val typeCover: CoverType,
    val ad: Ad? = null,
    val program: String? = null,
    val isCover: Boolean = false,
    val type: ArticleType = ArticleType.NORMAL
) : CoverItemUiModel() {

    data class Bullet(
        val title: String,
        val url: String,
        val isOverlay: Boolean
    )

    /**
     * An ad shown inside the card, in slot adId.
     */
    data class Ad(
        val adId: String,
        val segmentsNavegg: LinkedTreeMap<String, String>?
    )
}

data class ArticleColumnUiModel(
    val id: String?,
    val authorName: String,
    val image: String?,
    val supportLine: String?,
    val url: String?,
    val showExclusive: Boolean
) : CoverItemUiModel()

data class AudioUiModel(
    val id: String?,
    val headline: String?,
    val subtitle: String?,
    val url: String
) : CoverItemUiModel()

data class EditorialUiModel(
    val name: String,
    val supportLine: String?,
    val image: String?,
    val url: String
) : CoverItemUiModel()

/**
 * The colours are the server's colour strings, parsed by the carousel itself.
 */
data class CarouselUiModel(
    val articles: List<ArticleUiModel>,
    val state: CollapseState,
    val isRival: Boolean,
    val deckColor: String?,
    val backgroundColor: String?,
    val textColor: String?
) : CoverItemUiModel()

/**
 * imageUrl is the banner image; url is the link it opens.
 */
data class HeroUiModel(
    val imageUrl: String,
    val url: String
) : CoverItemUiModel()

data class OffersItemUiModel(
    val headline: String?,
    val description: String?,
    val image: String?,
    val url: String
) : CoverItemUiModel()

data class BreakNewsUiModel(
    val title: String?,
    val text: String,
    val url: String?
) : CoverItemUiModel()

data class EmbedCoverUiModel(
    val html: String,
    val color: Int,
    val deck: String,
    val headline: String,
    val url: String
) : CoverItemUiModel()

data class EmbedCoverLessVersionAndroidUiModel(val url: String) : CoverItemUiModel()

/**
 * condition is the address of the weather image.
 */
data class WeatherUiModel(
    val condition: String,
    val city: String,
    val temperature: String,
    val url: String
) : CoverItemUiModel()
