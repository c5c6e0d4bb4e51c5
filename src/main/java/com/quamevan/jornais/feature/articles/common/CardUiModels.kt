package com.quamevan.jornais.feature.articles.common

import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import com.quamevan.jornais.domain.entity.ImageTemplate
import com.quamevan.jornais.domain.entity.StorylySegment
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailsUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsUiModel

/**
 * Image cards. A null template shows them as the programs carousel.
 */
data class CardImagesUiModel(
    val items: List<Image>,
    val template: ImageTemplate?,
    val headline: String?,
    val subtitle: String?
) : CoverItemUiModel() {

    /**
     * ratio is "width:height", for example "1200:800".
     */
    data class Image(
        val url: String,
        val image: String?,
        val ratio: String,
        val subtitle: String?,
        val title: String?
    )
}

/**
 * Hot-topic chips. The colours are colour ints.
 */
data class SubMenuUiModel(
    val items: List<HotTopic>,
    val colorText: Int,
    val colorBackground: Int,
    val secondaryColor: Int? = null
) : CoverItemUiModel() {

    data class HotTopic(
        val title: String,
        val url: String
    )
}

data class HotNewsUiModel(
    val items: List<HotNewsItem>,
    val color: Int,
    val secondaryColor: Int?
) : CoverItemUiModel() {

    data class HotNewsItem(
        val title: String,
        val url: String
    )
}

/**
 * A Storyly stories bar. segment carries the user's segments for the stories.
 */
data class StorylyContentUiModel(
    val config: String,
    val token: String,
    val segment: StorylySegment?,
    val mode: String?
) : CoverItemUiModel()

data class StatisticsContentUiModel(val statisticGroups: StatisticsUiModel) : CoverItemUiModel()

data class FilterUiModel(val filter: String) : CoverItemUiModel()

data class EmptyFilterResultsUiModel(val filter: String) : CoverItemUiModel()

data class ScheduleAreaUiModel(val schedules: List<ScheduleUiModel>) : CoverItemUiModel()

data class ScheduleUiModel(
    val canonical: String,
    val date: String,
    val deck: String,
    val headline: String,
    val id: String?
)

data class GauchaScheduleUiModel(val day: GauchaScheduleDay?) : CoverItemUiModel()

/**
 * A digital-newspaper edition card. date is the edition date the reader opens, dateForCover the
 * one the card shows.
 */
open class NewsPaperUiModel : CoverItemUiModel() {
    var date: String = ""
    var dateForCover: String = ""
    var imageUrl: String = ""
    var title: String = ""
    var appId: String = ""
}

class NewsPaperJDUiModel : NewsPaperUiModel()

class NewsPaperPioUiModel : NewsPaperUiModel()

/**
 * Header of an author page.
 */
data class AuthorProfile(val author: Author) : CoverItemUiModel()

data class DigitalOffersAreaTitle(val title: String) : CoverItemUiModel()

data class DigitalOffersSliderUiModel(val offers: List<DigitalOfferDetailsUiModel>) : CoverItemUiModel()

data class DigitalOffersRecentsUiModel(val offers: List<DigitalOfferDetailsUiModel>) : CoverItemUiModel()

data class DigitalOffersLatestOfferPairUiModel(
    val pair: Pair<DigitalOfferDetailsUiModel?, DigitalOfferDetailsUiModel?>
) : CoverItemUiModel()

/**
 * url, imageUrl, title and expirationDate come from the offer's canonical, cover image, headline
 * and end of exhibition.
 */
data class DigitalOffersHighlightedOfferUiModel(
    val url: String,
    val imageUrl: String,
    val title: String,
    val expirationDate: String,
    val description: String,
    val advertiserId: String?
) : CoverItemUiModel()
