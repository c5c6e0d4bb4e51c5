/*
 * Turns domain cover entities into the UI models the cover screen draws, one entity at a time
 * through a single dispatcher. The list-level entry points run that dispatcher over a page of
 * items and then patch the result: separators around leading ads, a header at index 0, and, for
 * offer covers, the removal or replacement of section titles that have nothing under them.
 * Container, collapsable and slider entities recurse back into the same dispatcher or list mapper,
 * so nested items receive the same rival notice, classification and cover type. A separate pass,
 * mapDarkModeColorProperty, runs on models that are already mapped and returns copies recolored
 * from the classification.
 */
package com.quamevan.jornais.feature.articles.common

import android.graphics.Color

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.Advertising
import com.quamevan.jornais.domain.entity.AdvertisingLatestNews
import com.quamevan.jornais.domain.entity.AreaContainer
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.AreaFillSlider
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.AreaSeeMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.AreaTitleRS2
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.ArticleColumn
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.Audio
import com.quamevan.jornais.domain.entity.BreakNews
import com.quamevan.jornais.domain.entity.CardImages
import com.quamevan.jornais.domain.entity.Carousel
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.CollapsableArea
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.CoverOverdue
import com.quamevan.jornais.domain.entity.DigitalOffersHighlightedOffer
import com.quamevan.jornais.domain.entity.DigitalOffersLatestOfferPair
import com.quamevan.jornais.domain.entity.DigitalOffersLatestOffers
import com.quamevan.jornais.domain.entity.DigitalOffersSlider
import com.quamevan.jornais.domain.entity.Editorial
import com.quamevan.jornais.domain.entity.EditorialAdvertising
import com.quamevan.jornais.domain.entity.EmbedCover
import com.quamevan.jornais.domain.entity.EmbedCoverLessVersionAndroid
import com.quamevan.jornais.domain.entity.EmptyFilterResults
import com.quamevan.jornais.domain.entity.Filter
import com.quamevan.jornais.domain.entity.GameContent
import com.quamevan.jornais.domain.entity.GauchaSchedule
import com.quamevan.jornais.domain.entity.Hero
import com.quamevan.jornais.domain.entity.HotNews
import com.quamevan.jornais.domain.entity.LineTwoItems
import com.quamevan.jornais.domain.entity.MatchRivalLiveGame
import com.quamevan.jornais.domain.entity.NewsPaper
import com.quamevan.jornais.domain.entity.NewsPaperJD
import com.quamevan.jornais.domain.entity.NewsPaperPio
import com.quamevan.jornais.domain.entity.OffersItem
import com.quamevan.jornais.domain.entity.RS2DynamicRegionArea
import com.quamevan.jornais.domain.entity.ScheduleArea
import com.quamevan.jornais.domain.entity.ScheduleContent
import com.quamevan.jornais.domain.entity.StatisticContent
import com.quamevan.jornais.domain.entity.StatisticData
import com.quamevan.jornais.domain.entity.StorylyContent
import com.quamevan.jornais.domain.entity.StorylySegment
import com.quamevan.jornais.domain.entity.SubMenu
import com.quamevan.jornais.domain.entity.TaboolaContent
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.entity.Weather
import com.quamevan.jornais.feature.common.model.MatchesUiModelMapper
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferMapper
import com.quamevan.jornais.feature.statistics.model.StatisticDataUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticSeasonGroupUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsUiModel
import com.quamevan.jornais.newgzh.header.NewGzhHeaderMapper
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.ImageHelper
import com.quamevan.jornais.util.SecondaryColorMapperUtil
import com.quamevan.jornais.util.extensions.format
import com.quamevan.jornais.util.extensions.formatFateNewspaper
import com.quamevan.jornais.util.extensions.formatNewspaperDateForCover
import com.quamevan.jornais.util.extensions.intercalate
import com.quamevan.jornais.util.extensions.sectionCoverFormat
import com.quamevan.jornais.util.newgzh.NewGzhProductMapper
import com.quamevan.jornais.util.newgzh.Product
import com.google.gson.internal.LinkedTreeMap

import kotlin.Pair

/**
 * Holds no fields: every result comes from the arguments, and the list mappers build a fresh
 * NewGzhHeaderMapper on each call, so the one object serves any cover and the nested recursive
 * calls.
 */
object CoverItemMapper {

    /**
     * The when is the return expression and has no else branch, so the compiler demands a branch
     * for every CoverItem subtype, and a new entity type will not build until it is added here.
     * Branches are tested top to bottom, so the first matching type wins. Most context arguments
     * reach only some branches: teamSelectedType goes to games, statistics and sliders,
     * storylySegment only to Storyly content and sliders, and section only to games, containers,
     * collapsable areas and sliders.
     */
    fun map(
        coverItem: CoverItem,
        rivalNotice: Boolean,
        teamSelectedType: TeamSelectedType?,
        segmentsNavegg: LinkedTreeMap<String, String>?,
        storylySegment: StorylySegment?,
        isNativeVerifierWrapper: IsNativeVerifierWrapper,
        section: String,
        classification: Classification?,
        coverType: CoverType
    ): CoverItemUiModel {
        // AreaEnd, CoverOverdue, RS2DynamicRegionArea, ScheduleContent and NewsPaper map to fixed
        // values that read nothing from the entity. A ScheduleContent reaches the screen with its
        // data only inside a ScheduleArea, which builds its own schedule list.
        // AdvertisingLatestNews likewise keeps only the Navegg segments and no field of the
        // entity.
        return when (coverItem) {
            is LineTwoItems -> mapLineTwoItems(coverItem, classification, coverType)
            is ArticleColumn -> mapArticleColumn(coverItem)
            is Audio -> mapAudio(coverItem)
            is Article -> mapArticle(coverItem, classification, coverType, segmentsNavegg)
            is Carousel -> mapCarousel(coverItem, rivalNotice, classification, coverType)
            is Weather -> mapWeather(coverItem)
            is Editorial -> mapEditorial(coverItem)
            is AreaTitle -> mapAreaTitle(coverItem, rivalNotice, classification, coverType)
            is AreaSeeMore -> mapAreaSeeMore(coverItem, rivalNotice, classification)
            is AreaLoadMore -> mapAreaLoadMore(coverItem, classification)
            is AreaEnd -> AreaSeparatorUiModel
            is AreaContainer -> mapContainerItems(
                coverItem,
                rivalNotice,
                segmentsNavegg,
                isNativeVerifierWrapper,
                section,
                classification,
                coverType
            )

            is CollapsableArea -> mapCollapsableArea(
                coverItem,
                rivalNotice,
                segmentsNavegg,
                isNativeVerifierWrapper,
                section,
                classification,
                coverType
            )

            is NewsPaperJD -> mapNewsPaperJD(coverItem)
            is NewsPaperPio -> mapNewsPaperPio(coverItem)
            is Advertising -> mapAdvertising(coverItem, segmentsNavegg, isNativeVerifierWrapper)
            is CardImages -> mapCardImages(coverItem)
            is SubMenu -> mapSubMenu(coverItem)
            is BreakNews -> mapBreakNews(coverItem)
            is CoverOverdue -> BillingNoticeUiModel
            is AdvertisingLatestNews -> mapAdvertisingLatestNews(segmentsNavegg)
            is EmbedCover -> mapEmbedCover(coverItem)
            is EmbedCoverLessVersionAndroid -> mapEmbedCoverOld(coverItem)
            is GameContent -> mapGameContent(
                coverItem,
                teamSelectedType,
                section,
                classification?.secondaryColor
            )

            is MatchRivalLiveGame -> mapRivalLiveGame(coverItem)
            is EditorialAdvertising -> mapEditorialAdvertising(
                coverItem,
                segmentsNavegg
            )

            is StatisticContent -> mapStatisticContent(
                coverItem,
                teamSelectedType,
                classification?.secondaryColor
            )

            is StorylyContent -> mapStorylyContent(coverItem, storylySegment)
            is NewsPaper -> mapNewsPaper()
            is DigitalOffersHighlightedOffer -> mapDigitalOffersHighlighted(coverItem)
            is DigitalOffersLatestOffers -> mapDigitalOffersRecents(coverItem)
            is DigitalOffersLatestOfferPair -> mapDigitalOffersLatestOfferPair(coverItem)
            is DigitalOffersSlider -> mapDigitalOffersSlider(coverItem)
            is AreaTitleRS2 -> mapAreaTitleRS2(coverItem)
            is RS2DynamicRegionArea -> AreaEmptyUiModel
            is Filter -> mapFilter(coverItem)
            is EmptyFilterResults -> mapEmptyFilterResults(coverItem)
            is TaboolaContent -> mapTaboolaContent(coverItem)
            is ScheduleArea -> mapScheduleArea(coverItem)
            is ScheduleContent -> AreaEmptyUiModel
            is AreaFillSlider -> mapAreaFillSlider(
                coverItem,
                rivalNotice,
                teamSelectedType,
                segmentsNavegg,
                storylySegment,
                isNativeVerifierWrapper,
                section,
                classification,
                coverType
            )

            is OffersItem -> mapOffersItem(coverItem)
            is HotNews -> mapHotNews(coverItem, classification)
            is GauchaSchedule -> mapGauchaSchedule()
            is Hero -> mapHero(coverItem)
        }
    }

    /**
     * Copies only the id and link, and no context argument changes a rival live game card.
     */
    private fun mapRivalLiveGame(coverItem: MatchRivalLiveGame): RivalGameGraphUiModel {
        return RivalGameGraphUiModel(coverItem.id, coverItem.link)
    }

    /**
     * Builds one page of cover models. Each item goes through map with the same context, and then
     * the list is patched in a fixed order: a separator before a leading ad, a separator between a
     * leading sub-menu and an ad, and last the header at index 0. The header is inserted last, so
     * it always lands first, ahead of any separator. mapCollapsableArea and mapContainerItems call
     * this with page 1, so their nested lists go through the same patches.
     */
    fun mapListOfItems(
        items: List<CoverItem>,
        rivalNotice: Boolean,
        teamSelectedType: TeamSelectedType?,
        segmentsNavegg: LinkedTreeMap<String, String>?,
        storylySegment: StorylySegment?,
        isNativeVerifierWrapper: IsNativeVerifierWrapper,
        section: String,
        classification: Classification?,
        page: Int,
        coverType: CoverType
    ): List<CoverItemUiModel> {
        val result = mutableListOf<CoverItemUiModel>()

        items.forEach { coverItem ->
            val uiItem = map(
                coverItem,
                rivalNotice,
                teamSelectedType,
                segmentsNavegg,
                storylySegment,
                isNativeVerifierWrapper,
                section,
                classification,
                coverType
            )
            // isRS2Card is a mutable flag on the UI model that map never fills, so it is copied
            // from the domain item here, after mapping.
            uiItem.isRS2Card = coverItem.isRS2Card()
            result.add(uiItem)
        }

        // Example: the mapped list [Advertising, Article] becomes [Separator, Advertising,
        // Article]. An empty list is left alone because firstOrNull returns null.
        if (result.firstOrNull() is AdvertisingUiModel) {
            result.add(0, AreaSeparatorUiModel)
        }

        // This runs after the previous check, which cannot have fired, because the first element
        // here is a sub-menu. Example: [SubMenu, Advertising, Article] becomes [SubMenu,
        // Separator, Advertising, Article]. With a single item, getOrNull(1) is null and nothing
        // is added.
        if (result.firstOrNull() is SubMenuUiModel && (result.getOrNull(1) is AdvertisingUiModel)) {
            result.add(1, AreaSeparatorUiModel)
        }

        // On the default cover the header depends on the classification and appears only on page
        // 1, so later pages carry no header, and a null classification means no header at all.
        // Every other cover type gets a header built from its type on every page, nested lists
        // included.
        if (coverType == CoverType.DEFAULT_COVER) {
            if (page == 1 && classification != null) {
                result.add(
                    0,
                    NewGzhHeaderMapper().mapForCover(ToolbarDataMapper.map(classification))
                )
            }
        } else {
            result.add(0, NewGzhHeaderMapper().mapByCoverType(coverType))
        }

        return result
    }

    /**
     * Returns a new list and never changes the input models, since every change goes through copy.
     * Title, see-more, article and carousel models flagged isRival keep their colors. Sub-menus
     * and load-more buttons always take the new color. Containers only fill in the missing
     * secondary colors of their children, and any other model passes through unchanged.
     */
    fun mapDarkModeColorProperty(
        classification: Classification,
        items: List<CoverItemUiModel>
    ): List<CoverItemUiModel> {
        val newItems = mutableListOf<CoverItemUiModel>()
        // The mapped secondary color wins. Only when SecondaryColorMapperUtil returns null is the
        // classification's primary color string parsed, and Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        val securecolor = SecondaryColorMapperUtil.mapSecondaryColor(classification.secondaryColor)
        val finalColor = securecolor ?: Color.parseColor(classification.color)

        items.forEach { coverItem ->
            when (coverItem) {
                is ArticleUiModel -> {
                    if (!coverItem.isRival) {
                        newItems.add(coverItem.copy(secondaryColor = finalColor))
                    } else {
                        newItems.add(coverItem)
                    }
                }

                is CarouselUiModel -> {
                    // A non-rival carousel recolors every one of its articles, whatever each
                    // article's own isRival flag says. A rival carousel keeps all of its articles
                    // untouched.
                    if (!coverItem.isRival) {
                        val list = mutableListOf<ArticleUiModel>()
                        coverItem.articles.forEach { article ->
                            list.add(article.copy(secondaryColor = finalColor))
                        }
                        newItems.add(coverItem.copy(articles = list))
                    } else {
                        newItems.add(coverItem)
                    }
                }

                is SubMenuUiModel -> newItems.add(coverItem.copy(secondaryColor = finalColor))
                is AreaContainerUiModel -> newItems.add(
                    applySecondaryColor(
                        coverItem,
                        finalColor
                    )
                )

                is AreaSeeMoreUiModel -> {
                    if (!coverItem.isRival) {
                        newItems.add(coverItem.copy(secondaryColor = finalColor))
                    } else {
                        newItems.add(coverItem)
                    }
                }

                is AreaLoadMoreUiModel -> newItems.add(coverItem.copy(secondaryColor = finalColor))

                is AreaTitleUiModel -> {
                    if (!coverItem.isRival) {
                        newItems.add(coverItem.copy(secondaryColor = finalColor))
                    } else {
                        newItems.add(coverItem)
                    }
                }

                else -> newItems.add(coverItem)
            }
        }

        return newItems
    }

    /**
     * Maps the offers cover. Every item goes through map with neutral context: no rival notice,
     * team, Navegg segments, Storyly segment or classification, and an empty section. Unlike
     * mapListOfItems, this sets no isRS2Card flag and adds no separators.
     */
    fun mapOffersListOfItems(
        items: List<CoverItem>,
        isNativeVerifierWrapper: IsNativeVerifierWrapper,
        coverType: CoverType
    ): List<CoverItemUiModel> {
        val result = mutableListOf<CoverItemUiModel>()

        items.forEach { coverItem ->
            val uiItem = map(
                coverItem,
                false,
                null,
                null,
                null,
                isNativeVerifierWrapper,
                "",
                null,
                coverType
            )
            result.add(uiItem)
        }

        // Both clean-ups run before the header is inserted, so the indexes they find point at
        // mapped items only. Each one scans the list afresh, so a removal by the first cannot
        // throw off the index used by the second.
        result.removeHighlightTitleWithoutOffers()
        result.addEmptyRecentsFeedback()

        // Inserted last, so the header is always at index 0 of the returned list.
        result.add(0, NewGzhHeaderMapper().mapByCoverType(coverType))

        return result
    }

    /**
     * Fills in a secondary color only where a title, article or see-more child has none, so colors
     * already set by mapAreaTitle, mapArticle or mapAreaSeeMore are kept. Example: children
     * [Title(null), Article(X)] with color C become [Title(C), Article(X)]. Passing null leaves
     * every child as it was. The container itself is returned as a copy holding the new list.
     */
    private fun applySecondaryColor(
        uiModel: AreaContainerUiModel,
        secondaryColor: Int?
    ): AreaContainerUiModel {
        val newItems = mutableListOf<CoverItemUiModel>()

        uiModel.items.forEach { coverItem ->
            when (coverItem) {
                is AreaTitleUiModel -> if (coverItem.secondaryColor == null) {
                    newItems.add(
                        coverItem.copy(
                            secondaryColor = secondaryColor
                        )
                    )
                } else {
                    newItems.add(coverItem)
                }

                is ArticleUiModel -> if (coverItem.secondaryColor == null) {
                    newItems.add(
                        coverItem.copy(
                            secondaryColor = secondaryColor
                        )
                    )
                } else {
                    newItems.add(coverItem)
                }

                is AreaSeeMoreUiModel -> if (coverItem.secondaryColor == null) {
                    newItems.add(
                        coverItem.copy(
                            secondaryColor = secondaryColor
                        )
                    )
                } else {
                    newItems.add(coverItem)
                }

                else -> newItems.add(coverItem)
            }
        }

        return uiModel.copy(items = newItems)
    }

    /**
     * mapArticleItems yields null for null entries and for anything that is neither an Article nor
     * an ArticleColumn, and those nulls are dropped here. A line of [Article, Weather, null]
     * therefore becomes a container holding only the article. Articles mapped here get no ad
     * segments.
     */
    private fun mapLineTwoItems(
        content: LineTwoItems,
        classification: Classification?,
        coverType: CoverType
    ): AreaContainerUiModel {
        val itens = mapArticleItems(content.items, classification, coverType)
        val finalList = mutableListOf<CoverItemUiModel>()
        itens.forEach {
            if (it != null) {
                finalList.add(it)
            }
        }
        return AreaContainerUiModel(finalList)
    }

    private fun mapHero(coverItem: Hero): HeroUiModel =
        HeroUiModel(coverItem.imageUrl, coverItem.url)

    /**
     * No field of GauchaSchedule is read, and the model is always built with null.
     */
    private fun mapGauchaSchedule(): CoverItemUiModel {
        return GauchaScheduleUiModel(null)
    }

    private fun mapOffersItem(item: OffersItem): CoverItemUiModel {
        return OffersItemUiModel(item.headline, item.description, item.image, item.url)
    }

    /**
     * Calls map with the full context for each non-null child, so a slider can hold any cover item
     * type, another slider included. Only the title and subtitle come from the slider itself.
     */
    private fun mapAreaFillSlider(
        content: AreaFillSlider,
        rivalNotice: Boolean,
        teamSelectedType: TeamSelectedType?,
        segmentsNavegg: LinkedTreeMap<String, String>?,
        storylySegment: StorylySegment?,
        isNativeVerifierWrapper: IsNativeVerifierWrapper,
        section: String,
        classification: Classification?,
        coverType: CoverType
    ): AreaFillSliderUiModel {
        val items: MutableList<CoverItemUiModel> = mutableListOf()

        content.items.forEach { item ->
            if (item != null) {
                items.add(
                    map(
                        item,
                        rivalNotice,
                        teamSelectedType,
                        segmentsNavegg,
                        storylySegment,
                        isNativeVerifierWrapper,
                        section,
                        classification,
                        coverType
                    )
                )
            }
        }

        return AreaFillSliderUiModel(
            title = content.title,
            subtitle = content.subtitle,
            items = items
        )
    }

    /**
     * Sections go through sectionCoverFormat and then formatSection, so a blank result becomes
     * ultimas-noticias. The Navegg segments and the tag are passed through unchanged.
     */
    private fun mapEditorialAdvertising(
        coverItem: EditorialAdvertising,
        segmentsNavegg: LinkedTreeMap<String, String>?
    ): CoverItemUiModel {
        return EditorialAdvertisingUiModel(
            coverItem.id,
            formatSection(coverItem.sections.sectionCoverFormat()),
            segmentsNavegg,
            coverItem.tag
        )
    }

    private fun mapAdvertisingLatestNews(segmentsNavegg: LinkedTreeMap<String, String>?): AdvertisingLatestNewsUiModel {
        return AdvertisingLatestNewsUiModel(
            segmentsNavegg = segmentsNavegg
        )
    }

    /**
     * The team decides both the color resource and the background drawable, and every championship
     * shares them. A null team falls through to the non-tricolor choice. Each statistic group
     * becomes one championship entry, and only the entry at index 0 starts checked.
     */
    private fun mapStatisticContent(
        coverItem: StatisticContent,
        teamSelectedType: TeamSelectedType?,
        secondaryColor: String?
    ): StatisticsContentUiModel {
        val championshipColor = getChampionshipColor(teamSelectedType)
        val statisticsChampionshipList: MutableList<StatisticsChampionshipUiModel> = mutableListOf()

        // Entries reach statisticsChampionshipList through add inside the lambda. The index only
        // decides which entry is checked.
        coverItem.statisticGroups.mapIndexed { index, championship ->
            statisticsChampionshipList.add(
                StatisticsChampionshipUiModel(
                    id = championship.id,
                    name = championship.championshipName,
                    backgroundResource = getChampionshipBackground(teamSelectedType),
                    checked = index == 0,
                    group = StatisticSeasonGroupUiModel(
                        highlight = mapStatisticData(
                            statisticData = championship.statisticsGroup?.highlight,
                            championshipColorId = championshipColor,
                            secondaryColor = secondaryColor
                        ),
                        data = championship.statisticsGroup?.let { statisticSeasonGroup ->
                            statisticSeasonGroup.statisticsData.map {
                                // A missing statisticsGroup gives an empty data list, but the
                                // highlight is still built, from null, as a blank description and
                                // value.
                                mapStatisticData(
                                    statisticData = it,
                                    championshipColorId = championshipColor,
                                    secondaryColor = secondaryColor
                                )
                            }
                        } ?: emptyList()
                    )
                )
            )
        }

        return StatisticsContentUiModel(
            statisticGroups = StatisticsUiModel(
                isStatisticsDetail = false,
                championships = statisticsChampionshipList,
                secondaryColor = secondaryColor,
                color = championshipColor
            )
        )
    }

    /**
     * A null input or null fields become empty strings, so the model always has text. The trailing
     * false is the same for every statistic shown on a cover.
     */
    private fun mapStatisticData(
        statisticData: StatisticData?,
        championshipColorId: Int,
        secondaryColor: String?
    ): StatisticDataUiModel {
        return StatisticDataUiModel(
            statisticData?.description ?: "",
            statisticData?.value ?: "",
            championshipColorId,
            secondaryColor,
            false
        )
    }

    /**
     * apply changes the StorylySegment that is passed in: its remoteSegments are overwritten with
     * this item's segments, and the same instance becomes the model's segment. Every model built
     * from that argument shares the object, so when several Storyly items are mapped, the last one
     * decides remoteSegments for all of them. A null segment stays null and nothing is set.
     */
    private fun mapStorylyContent(
        coverItem: StorylyContent,
        storyView: StorylySegment?
    ): StorylyContentUiModel {
        return StorylyContentUiModel(
            config = coverItem.type,
            token = coverItem.token,
            segment = storyView.apply {
                this?.remoteSegments = coverItem.segments
            },
            mode = coverItem.mode
        )
    }

    private fun mapNewsPaper() = AreaEmptyUiModel

    /**
     * Every offer goes through DigitalOfferMapper.map, and an empty offers list gives an empty
     * slider.
     */
    private fun mapDigitalOffersSlider(coverItem: DigitalOffersSlider): CoverItemUiModel =
        DigitalOffersSliderUiModel(coverItem.offers.map { DigitalOfferMapper.map(it) })

    private fun mapDigitalOffersHighlighted(coverItem: DigitalOffersHighlightedOffer) =
        DigitalOffersHighlightedOfferUiModel(
            coverItem.digitalOfferDetail.canonical,
            coverItem.digitalOfferDetail.coverImageUrl,
            coverItem.digitalOfferDetail.headline,
            coverItem.digitalOfferDetail.exhibitionToDate,
            coverItem.digitalOfferDetail.description,
            coverItem.digitalOfferDetail.advertiserId
        )

    private fun mapDigitalOffersRecents(coverItem: DigitalOffersLatestOffers): CoverItemUiModel =
        DigitalOffersRecentsUiModel(coverItem.offers.map { DigitalOfferMapper.map(it) })

    /**
     * Each side of the pair is mapped on its own through mapNullable, so the model keeps both
     * positions.
     */
    private fun mapDigitalOffersLatestOfferPair(coverItem: DigitalOffersLatestOfferPair): CoverItemUiModel =
        DigitalOffersLatestOfferPairUiModel(
            Pair(
                DigitalOfferMapper.mapNullable(coverItem.pair.first),
                DigitalOfferMapper.mapNullable(coverItem.pair.second)
            )
        )

    /**
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse. That
     * exception leaves the whole map or list call, not just this item.
     */
    private fun mapEmbedCover(embedCover: EmbedCover) =
        EmbedCoverUiModel(
            embedCover.html,
            color = Color.parseColor(embedCover.color),
            deck = embedCover.deck,
            headline = embedCover.headline,
            url = embedCover.url
        )

    private fun mapEmbedCoverOld(embedCoverLessVersionAndroid: EmbedCoverLessVersionAndroid) =
        EmbedCoverLessVersionAndroidUiModel(url = embedCoverLessVersionAndroid.url)


    /**
     * The band color is picked in three steps. With no classification it is #FECB2F. A
     * classification whose path maps to ZERO_HORA also gives #FECB2F, whatever the item says.
     * Otherwise the item's own color is used, or #FECB2F when that is null. Example: a
     * classification for another product and an item color of #123456 give #123456 parsed.
     */
    private fun mapHotNews(
        coverItem: HotNews,
        classification: Classification?
    ): CoverItemUiModel {
        val bandColor =
            if (classification == null) Color.parseColor("#FECB2F")
            else {
                if (NewGzhProductMapper().mapProduct(classification.path) == Product.ZERO_HORA) Color.parseColor("#FECB2F")
                else {
                    if (coverItem.color == null)
                        Color.parseColor("#FECB2F")
                    else Color.parseColor(coverItem.color)
                }
            }
        // run is inline, so both returns leave mapHotNews itself. A null or empty item list gives
        // AreaEmptyUiModel, after the band color has already been parsed. Otherwise each item
        // becomes a title and url pair, and the secondary color is parsed only when it is present.
        coverItem.items.run {
            if (isNullOrEmpty()) return AreaEmptyUiModel
            return HotNewsUiModel(
                map(::mapHotNewsItem),
                bandColor,
                if (coverItem.secondaryColor != null) Color.parseColor(coverItem.secondaryColor) else null
            )
        }
    }

    private fun mapHotNewsItem(hotNewsItem: HotNews.HotNewsItem) =
        HotNewsUiModel.HotNewsItem(hotNewsItem.title, hotNewsItem.url)


    /**
     * Drops the title whose text equals DESTAQUE DO DIA when the list has no highlighted offer
     * model. The match is exact against the text that mapAreaTitle has already uppercased. If that
     * title appears more than once, listIndex keeps the last position and only that one is
     * removed. Example: [Title DESTAQUE DO DIA, Title RECENTES, LatestOfferPair] has no
     * highlighted offer, so index 0 is removed.
     */
    private fun MutableList<CoverItemUiModel>.removeHighlightTitleWithoutOffers() {
        var hasOffersContent = false
        var listIndex = -1
        this.forEachIndexed { index, coverItemUiModel ->
            if (coverItemUiModel is AreaTitleUiModel) {
                if (coverItemUiModel.text == "DESTAQUE DO DIA") listIndex = index
            }
            if (coverItemUiModel is DigitalOffersHighlightedOfferUiModel) {
                hasOffersContent = true
            }
        }
        if (!hasOffersContent && listIndex != -1) {
            this.removeAt(listIndex)
        }
    }

    /**
     * Runs the same scan for the RECENTES title against latest-offer pairs. When there is no pair,
     * the title is removed and DigitalOffersEmptyFeedbackUiModel is appended at the end of the
     * list, not at the title's old position. When there is no such title, nothing changes, even if
     * there are no pairs.
     */
    private fun MutableList<CoverItemUiModel>.addEmptyRecentsFeedback() {
        var hasOffersContent = false
        var listIndex = -1
        this.forEachIndexed { index, coverItemUiModel ->
            if (coverItemUiModel is AreaTitleUiModel) {
                if (coverItemUiModel.text == "RECENTES") listIndex = index
            }
            if (coverItemUiModel is DigitalOffersLatestOfferPairUiModel) {
                hasOffersContent = true
            }
        }
        if (!hasOffersContent && listIndex != -1) {
            this.removeAt(listIndex)
            this.add(DigitalOffersEmptyFeedbackUiModel)
        }
    }

    /**
     * Only the region color and the selected region come from the entity. The other slots are
     * null, the three flags are false and the title starts hidden.
     */
    private fun mapAreaTitleRS2(coverItem: AreaTitleRS2): CoverItemUiModel {
        return AreaTitleRS2UiModel(
            Color.parseColor(coverItem.regionColor),
            null,
            null,
            null,
            coverItem.selectedRegion,
            false,
            false,
            false,
            CollapseState.Hidden
        )
    }

    private fun mapFilter(coverItem: Filter) = FilterUiModel(coverItem.filter)

    private fun mapEmptyFilterResults(emptyFilterResults: EmptyFilterResults) =
        EmptyFilterResultsUiModel(emptyFilterResults.filter)

    private fun mapTaboolaContent(coverItem: TaboolaContent): CoverItemUiModel {
        return TaboolaUiModel(
            id = coverItem.id,
            sourceType = coverItem.sourceType,
            maxItems = coverItem.numberOfItems,
            placement = coverItem.placement,
            type = coverItem.type,
            mode = coverItem.mode
        )
    }

    /**
     * Entries that are not ScheduleContent are skipped, so an area with none of them gives an
     * empty ScheduleAreaUiModel.
     */
    private fun mapScheduleArea(scheduleArea: ScheduleArea): CoverItemUiModel {
        val schedules = mutableListOf<ScheduleUiModel>()
        scheduleArea.schedules.forEach { item ->
            if (item is ScheduleContent) {
                schedules.add(mapSchedule(item))
            }
        }
        return ScheduleAreaUiModel(schedules)
    }

    private fun mapSchedule(coverItem: ScheduleContent): ScheduleUiModel {
        return ScheduleUiModel(
            coverItem.canonical,
            coverItem.date,
            coverItem.deckSchedule,
            coverItem.headlineSchedule,
            coverItem.id
        )
    }

    private fun mapGameContent(
        coverItem: GameContent,
        teamSelectedType: TeamSelectedType?,
        section: String,
        secondaryColor: String?
    ): GameContentUiModel {
        // The items are built first because both the live match lookup and scrollTo read from this
        // finished list.
        val items = buildGameContentItems(coverItem, secondaryColor)
        val matchGameDestaque = findMatchGameLive(items)

        // team is asserted non-null, so a GameContent without a team throws NullPointerException.
        // A null teamSelectedType becomes NOT_SELECTED, and scrollTo counts any extra card placed
        // at the ends of the list.
        return GameContentUiModel(
            matchGameLive = matchGameDestaque,
            imageUrl = null,
            team = coverItem.team!!,
            teamSelectedType = teamSelectedType ?: TeamSelectedType.NOT_SELECTED,
            itens = items,
            scrollTo = MatchesUiModelMapper.getScrollToInMatchList(items),
            section = section,
            color = Color.parseColor(coverItem.color)
        )
    }

    /**
     * Returns the first MatchGameLive in list order, or null when there is none or the list is
     * empty.
     */
    private fun findMatchGameLive(itens: List<GameContentItemUiModel>): MatchGameLive? {
        itens.forEach {
            if (it is MatchGameLive) return it
        }
        return null
    }

    /**
     * When isExtraCard is set, one card instance goes before the matches and, if there is at least
     * one match, the same instance again after them. Example: matches [A, B] give [Card, A, B,
     * Card], and no matches give [Card]. Without isExtraCard the list is just the matches.
     */
    private fun buildGameContentItems(
        coverItem: GameContent,
        secondaryColor: String?
    ): ArrayList<GameContentItemUiModel> = arrayListOf<GameContentItemUiModel>().apply {
        val carouselCustomUiModel = if (coverItem.isExtraCard) {
            mapGameContentCard(
                coverItem,
                secondaryColor
            )
        } else null
        val listGames = MatchesUiModelMapper.mapToMatchesUiModel(coverItem.matches, secondaryColor)
        addAll(listGames)
        carouselCustomUiModel?.let {
            add(0, it) //adiciona no inicio
            if (listGames.isNotEmpty()) add(it)
        }
    }

    private fun mapGameContentCard(coverItem: GameContent, secondaryColor: String?) =
        CarouselCustomCardUiModel(
            buttonText = coverItem.buttonText,
            buttonLink = coverItem.buttonLink,
            message = coverItem.message,
            title = coverItem.title,
            secondaryColor = secondaryColor
        )

    /**
     * city and uf are joined with a comma and a space. The result of ImageHelper.get is asserted
     * with !!, so a null icon throws NullPointerException.
     */
    private fun mapWeather(coverItem: Weather): CoverItemUiModel {
        return WeatherUiModel(
            city = coverItem.city + ", " + coverItem.uf,
            temperature = coverItem.temperature,
            condition = ImageHelper.get(ImageHelper.Size.ICON, coverItem.condition)!!,
            url = coverItem.url
        )
    }

    private fun mapArticleColumn(column: ArticleColumn): CoverItemUiModel {
        return ArticleColumnUiModel(
            id = column.id,
            authorName = column.authorName,
            image = column.image,
            supportLine = column.supportLine,
            url = column.url,
            showExclusive = column.showExclusive
        )
    }

    private fun mapAudio(audio: Audio): CoverItemUiModel {
        return AudioUiModel(
            id = audio.id,
            headline = audio.headline,
            subtitle = audio.subtitle,
            url = audio.url,
        )
    }

    /**
     * Kotlin's uppercase() does not depend on the locale, so the same name gives the same result
     * on every device.
     */
    private fun mapEditorial(editorial: Editorial): CoverItemUiModel {
        return EditorialUiModel(
            name = editorial.name.uppercase(),
            supportLine = editorial.supportLine,
            image = editorial.image,
            url = editorial.url
        )
    }

    /**
     * A rival title keeps its own color. Otherwise the classification color is used when present,
     * and the title's own color when it is not. Then, on a GAUCHA_COVER, an exact, case-sensitive
     * #7E7869 is swapped for #FB6829. Example: a non-rival title with classification color #7E7869
     * gets #FB6829 on GAUCHA_COVER but keeps #7E7869 on DEFAULT_COVER.
     */
    private fun mapAreaTitle(
        areaTitle: AreaTitle,
        rivalNotice: Boolean,
        classification: Classification?,
        coverType: CoverType
    ): CoverItemUiModel {
        val color = when {
            areaTitle.isRival -> areaTitle.color
            classification != null -> classification.color ?: areaTitle.color
            else -> areaTitle.color
        }

        val checkGauch = if (color == "#7E7869" && coverType == CoverType.GAUCHA_COVER) {
            "#FB6829"
        } else {
            color
        }

        // Columnist titles skip the chosen color and parse areaTitle.color directly, and they
        // carry no secondary color, rival flag or template. Both kinds are shown when rivalNotice
        // is true and hidden otherwise.
        return if (areaTitle.type == ArticleType.COLUMNIST) {
            AreaTitleColumnistUiModel(
                Color.parseColor(areaTitle.color),
                areaTitle.textColor?.let { Color.parseColor(it) },
                areaTitle.backgroundColor?.let { Color.parseColor(it) },
                ImageHelper.get(ImageHelper.Size.ICON, areaTitle.image),
                areaTitle.text.uppercase(),
                isCollapsable = areaTitle.isCollapsable,
                state = if (rivalNotice) CollapseState.Show else CollapseState.Hidden
            )
        } else {
            AreaTitleUiModel(
                Color.parseColor(checkGauch),
                SecondaryColorMapperUtil.mapSecondaryColor(areaTitle.secondaryColor),
                areaTitle.textColor?.let { Color.parseColor(it) },
                areaTitle.backgroundColor?.let { Color.parseColor(it) },
                ImageHelper.get(ImageHelper.Size.ICON, areaTitle.image),
                areaTitle.text.uppercase(),
                isCollapsable = areaTitle.isCollapsable,
                state = if (rivalNotice) CollapseState.Show else CollapseState.Hidden,
                isRival = areaTitle.isRival,
                templateType = areaTitle.templateType
            )
        }
    }

    /**
     * Picks the color the same way as mapAreaTitle but without the Gaucha swap. Columnist see-more
     * buttons again use only their own color.
     */
    private fun mapAreaSeeMore(
        areaSeeMore: AreaSeeMore,
        rivalNotice: Boolean,
        classification: Classification?
    ): CoverItemUiModel {
        val color = when {
            areaSeeMore.isRival -> areaSeeMore.color
            classification != null -> classification.color ?: areaSeeMore.color
            else -> areaSeeMore.color
        }

        return if (areaSeeMore.type == ArticleType.COLUMNIST) {
            AreaSeeMoreColumnistUiModel(
                color = Color.parseColor(areaSeeMore.color),
                text = areaSeeMore.text.uppercase(),
                url = areaSeeMore.url,
                state = if (rivalNotice) CollapseState.Show else CollapseState.Hidden,
                isCollapsable = areaSeeMore.isCollapsable
            )
        } else {
            AreaSeeMoreUiModel(
                color = Color.parseColor(color),
                secondaryColor = SecondaryColorMapperUtil.mapSecondaryColor(areaSeeMore.secondaryColor),
                text = areaSeeMore.text.uppercase(),
                url = areaSeeMore.url,
                state = if (rivalNotice) CollapseState.Show else CollapseState.Hidden,
                isCollapsable = areaSeeMore.isCollapsable,
                isRival = areaSeeMore.isRival
            )
        }
    }

    /**
     * The classification color takes precedence over the button's own color, while the secondary
     * color always comes from the entity.
     */
    private fun mapAreaLoadMore(
        loadMore: AreaLoadMore,
        classification: Classification?
    ): AreaLoadMoreUiModel {
        return AreaLoadMoreUiModel(
            color = Color.parseColor(classification?.color ?: loadMore.color),
            secondaryColor = SecondaryColorMapperUtil.mapSecondaryColor(loadMore.secondaryColor)
        )
    }

    /**
     * Fills the mutable fields of a fresh model. The one date is formatted twice, once by
     * formatFateNewspaper and once by formatNewspaperDateForCover.
     */
    private fun mapNewsPaperJD(newsPaper: NewsPaperJD): NewsPaperJDUiModel {
        val newsPaperUiModel = NewsPaperJDUiModel()
        newsPaperUiModel.date = newsPaper.date.formatFateNewspaper()
        newsPaperUiModel.dateForCover = newsPaper.date.formatNewspaperDateForCover()
        newsPaperUiModel.imageUrl = newsPaper.imageUrl
        newsPaperUiModel.title = newsPaper.title
        newsPaperUiModel.appId = newsPaper.appId
        return newsPaperUiModel
    }

    /**
     * Takes the same steps as mapNewsPaperJD for the other newspaper type.
     */
    private fun mapNewsPaperPio(newsPaper: NewsPaperPio): NewsPaperPioUiModel {
        val newsPaperUiModel = NewsPaperPioUiModel()
        newsPaperUiModel.date = newsPaper.date.formatFateNewspaper()
        newsPaperUiModel.dateForCover = newsPaper.date.formatNewspaperDateForCover()
        newsPaperUiModel.imageUrl = newsPaper.imageUrl
        newsPaperUiModel.title = newsPaper.title
        newsPaperUiModel.appId = newsPaper.appId
        return newsPaperUiModel
    }

    /**
     * The wrapper decides isNative for each ad id at mapping time. A blank section string becomes
     * ultimas-noticias through formatSection.
     */
    private fun mapAdvertising(
        advertising: Advertising,
        segmentsNavegg: LinkedTreeMap<String, String>?,
        nativeVerifierWrapper: IsNativeVerifierWrapper
    ): CoverItemUiModel {
        return AdvertisingUiModel(
            id = advertising.id,
            isNative = nativeVerifierWrapper.isNative(advertising.id),
            sections = formatSection(advertising.sections.sectionCoverFormat()),
            tags = advertising.tags,
            segmentsNavegg = segmentsNavegg
        )
    }

    /**
     * The primary color follows the classification when it has one, with the same Gaucha swap as
     * area titles. Unlike titles, isRival plays no part in choosing this color.
     */
    private fun mapArticle(
        article: Article,
        classification: Classification?,
        coverType: CoverType,
        segmentsNavegg: LinkedTreeMap<String, String>?
    ): ArticleUiModel {
        val color = classification?.color ?: article.color
        val checkGauch = if (color == "#7E7869" && coverType == CoverType.GAUCHA_COVER) {
            "#FB6829"
        } else {
            color
        }

        // A null bullet list becomes an empty one, so the model never holds null bullets.
        val bullets = mutableListOf<ArticleUiModel.Bullet>()
        article.bullets?.forEach {
            bullets.add(mapArticleBullet(it))
        }

        // Text fields are trimmed. publishedAt gives a dd/MM/yyyy date, an HH:mm time and its time
        // value; when it is missing these are null, null and 0. The image uses the BIG size, which
        // carousels replace with MEDIUM.
        return ArticleUiModel(
            article.id,
            Color.parseColor(checkGauch),
            SecondaryColorMapperUtil.mapSecondaryColor(article.secondaryColor),
            article.deck.trim(),
            ImageHelper.get(ImageHelper.Size.BIG, article.image),
            article.headline.trim(),
            article.supportLine?.trim(),
            article.url,
            article.isSalved,
            article.publishedAt?.let { it.format("dd/MM/yyyy") },
            article.publishedAt?.let { it.format("HH:mm") },
            article.publishedAt?.time ?: 0L,
            article.isVideo,
            showPublishDate = article.showPublishDate,
            isRival = article.isRival,
            template = article.template,
            authorName = article.authorName,
            size = article.size,
            showExclusive = article.showExclusive,
            isBranded = article.isBranded,
            bullets = bullets,
            typeCover = coverType,
            ad = buildArticleAd(article.ad, segmentsNavegg),
            program = article.program,
            isCover = article.isCover
        )
    }

    /**
     * An ad is attached only when the article names an ad id, and the Navegg segments go along
     * with it. Carousel and line-of-two articles pass null segments.
     */
    private fun buildArticleAd(
        adId: String?,
        segmentsNavegg: LinkedTreeMap<String, String>?
    ): ArticleUiModel.Ad? {
        return adId?.let { ArticleUiModel.Ad(it, segmentsNavegg) }
    }

    /**
     * Keeps every position: null and unsupported entries become null instead of being dropped, and
     * mapLineTwoItems filters them out afterwards.
     */
    private fun mapArticleItems(
        items: List<CoverItem?>,
        classification: Classification?,
        coverType: CoverType
    ): MutableList<CoverItemUiModel?> {
        return items.map { coverItem ->
            when (coverItem) {
                is ArticleColumn -> mapArticleColumn(coverItem)
                is Article -> mapArticle(coverItem, classification, coverType, null)
                null -> null
                else -> null
            }
        }.toMutableList()
    }

    private fun mapArticleBullet(bullet: Article.Bullet): ArticleUiModel.Bullet {
        return ArticleUiModel.Bullet(
            title = bullet.title,
            url = bullet.url,
            isOverlay = bullet.isOverlay
        )
    }

    private fun mapBreakNews(breakNews: BreakNews): CoverItemUiModel {
        return BreakNewsUiModel(
            title = breakNews.title,
            text = breakNews.message,
            url = breakNews.link
        )
    }

    /**
     * Images use the SMALL size and a width:height ratio string. Example: width 16 and height 9
     * give 16:9.
     */
    private fun mapCardImages(cardImages: CardImages): CoverItemUiModel {
        val images = cardImages.items.map {
            CardImagesUiModel.Image(
                url = it.url,
                image = ImageHelper.get(ImageHelper.Size.SMALL, it.src),
                ratio = "${it.width}:${it.height}",
                subtitle = it.subtitle,
                title = it.title,
            )
        }
        return CardImagesUiModel(
            items = images,
            template = cardImages.template,
            headline = cardImages.headline,
            subtitle = cardImages.subtitle
        )
    }

    /**
     * Each article is mapped as a normal article without ad segments and then copied with a MEDIUM
     * image. A collapsable carousel starts hidden unless rivalNotice is true, and a
     * non-collapsable one is always shown.
     */
    private fun mapCarousel(
        carousel: Carousel,
        rivalNotice: Boolean,
        classification: Classification?,
        coverType: CoverType
    ): CoverItemUiModel {
        val articlesCarrousel = carousel.articles.map { article ->
            mapArticle(
                article,
                classification,
                coverType,
                null
            ).copy(
                image = ImageHelper.get(ImageHelper.Size.MEDIUM, article.image)
            )
        }

        return CarouselUiModel(
            articles = articlesCarrousel,
            state = if (carousel.isCollapsable && !rivalNotice) CollapseState.Hidden else CollapseState.Show,
            isRival = carousel.isRival,
            deckColor = carousel.deckColor,
            backgroundColor = carousel.backgroundColor,
            textColor = carousel.textColor
        )
    }

    /**
     * Null children are dropped before mapping. The nested list goes through mapListOfItems as
     * page 1 with no team and no Storyly segment, so it gets the same separator and header
     * handling as a top-level page.
     */
    private fun mapCollapsableArea(
        collapsableArea: CollapsableArea,
        rivalNotice: Boolean,
        segmentsNavegg: LinkedTreeMap<String, String>?,
        isNativeVerifierWrapper: IsNativeVerifierWrapper,
        section: String,
        classification: Classification?,
        coverType: CoverType
    ): CoverItemUiModel {
        return CollapsableAreaUiModel(
            items = mapListOfItems(
                collapsableArea.items.filterNotNull(),
                rivalNotice,
                null,
                segmentsNavegg,
                null,
                isNativeVerifierWrapper,
                section,
                classification,
                1,
                coverType
            ),
            state = if (rivalNotice) CollapseState.Show else CollapseState.Hidden,
            hasSeeMoreButton = collapsableArea.hasSeeMoreButton
        )
    }

    /**
     * Both colors are parsed right away, so an unparsable color string throws from here.
     */
    private fun mapSubMenu(subMenu: SubMenu): CoverItemUiModel {
        return SubMenuUiModel(
            items = subMenu.items.map { SubMenuUiModel.HotTopic(it.title, it.url) },
            colorText = Color.parseColor(subMenu.colorText),
            colorBackground = Color.parseColor(subMenu.colorBackground)
        )
    }

    /**
     * Lays two columns out in one list. LineTwoItems in each area are flattened first, and then
     * each area is mapped as a page of its own. From each mapped area only articles, columns and
     * area titles are kept, so separators, ads, headers and any other models are dropped. The two
     * kept lists go to intercalate with AreaEmptyUiModel, and all see-more buttons are appended
     * after them, area 1's first.
     */
    private fun mapContainerItems(
        container: AreaContainer,
        rivalNotice: Boolean,
        segmentsNavegg: LinkedTreeMap<String, String>?,
        nativeVerifierWrapper: IsNativeVerifierWrapper,
        section: String,
        classification: Classification?,
        coverType: CoverType,
    ): AreaContainerUiModel {
        val flattenedContainer = container.copy(
            area1 = flattenLineTwoItems(container.area1),
            area2 = flattenLineTwoItems(container.area2)
        )

        val areaSeeMoreItems = mutableListOf<CoverItemUiModel>()

        // AREA 1
        val area1Items = mapListOfItems(
            items = flattenedContainer.area1,
            rivalNotice = rivalNotice,
            segmentsNavegg = segmentsNavegg,
            isNativeVerifierWrapper = nativeVerifierWrapper,
            section = section,
            classification = classification,
            coverType = coverType,
            page = 1,
            teamSelectedType = null,
            storylySegment = null
        )
        // See-more buttons are collected here because the filter below removes them from the
        // column lists.
        areaSeeMoreItems.addAll(area1Items.filterIsInstance<AreaSeeMoreUiModel>())

        // AREA 2
        val area2Items = mapListOfItems(
            items = flattenedContainer.area2,
            rivalNotice = rivalNotice,
            segmentsNavegg = segmentsNavegg,
            isNativeVerifierWrapper = nativeVerifierWrapper,
            section = section,
            classification = classification,
            coverType = coverType,
            page = 1,
            teamSelectedType = null,
            storylySegment = null
        )

        areaSeeMoreItems.addAll(area2Items.filterIsInstance<AreaSeeMoreUiModel>())

        // SEPARADOR ENTRE AS COLUNAS

        val articles1 = area1Items.filter {
            it is ArticleUiModel || it is ArticleColumnUiModel || it is AreaTitleUiModel
        }

        val articles2 = area2Items.filter {
            it is ArticleUiModel || it is ArticleColumnUiModel || it is AreaTitleUiModel
        }

        val resultList: MutableList<CoverItemUiModel> = intercalate(
            articles1,
            articles2,
            AreaEmptyUiModel
        ).toMutableList()
        resultList.addAll(areaSeeMoreItems)

        // Changes the ArticleUiModel objects in place through their var properties instead of
        // copying them. Every article becomes HALF_LINE, and a SQUARE template falls back to
        // DEFAULT.
        resultList.filterIsInstance<ArticleUiModel>().forEach {
            it.size = ArticleSize.HALF_LINE
            if (it.template == ArticleTemplate.SQUARE) it.template = ArticleTemplate.DEFAULT
        }

        return AreaContainerUiModel(items = resultList)
    }

    /**
     * The non-null children of every LineTwoItems in the area are spliced in where the first
     * LineTwoItems stood, and that entry is removed. The input list is not changed. Example: [A,
     * Line(B, null, C), D] becomes [A, B, C, D]. With no LineTwoItems, a plain copy is returned.
     */
    private fun flattenLineTwoItems(area: List<CoverItem>): List<CoverItem> {
        val newItems = area.filterIsInstance<LineTwoItems>().flatMap { it.items.filterNotNull() }
        return area.toMutableList().apply {
            val index = indexOfFirst { it is LineTwoItems }
            if (index != -1) {
                removeAt(index)
                addAll(index, newItems)
            }
        }
    }

    /**
     * A tricolor team gives the gremio color resource. A non-tricolor team or a null team gives
     * the inter one, because a null let result falls to the else branch.
     */
    private fun getChampionshipColor(myTeamSelectedType: TeamSelectedType?) =
        when (myTeamSelectedType?.let {
            TeamSelectedType.yourTeamIsTricolor(
                myTeamSelectedType
            )
        }) {
            true -> R.color.new_gzh_gremio_color
            else -> R.color.new_gzh_inter_color
        }

    /**
     * Follows the same rule for the background: the blue drawable for a tricolor team, and the red
     * one otherwise, null included.
     */
    private fun getChampionshipBackground(myTeamSelectedType: TeamSelectedType?) =
        when (myTeamSelectedType?.let {
            TeamSelectedType.yourTeamIsTricolor(
                myTeamSelectedType
            )
        }) {
            true -> R.drawable.bg_championship_blue
            else -> R.drawable.bg_championship_red
        }

    /**
     * ifBlank also catches strings made only of whitespace, so empty and blank sections both
     * become ultimas-noticias.
     */
    private fun formatSection(section: String): String {
        return section.ifBlank { "ultimas-noticias" }
    }
}
