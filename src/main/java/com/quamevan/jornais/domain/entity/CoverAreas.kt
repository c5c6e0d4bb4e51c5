package com.quamevan.jornais.domain.entity

/**
 * template is the area's raw template name, as sent by the server.
 */
data class AreaTitle(
    val color: String,
    val secondaryColor: String?,
    val backgroundColor: String?,
    val textColor: String?,
    val image: String?,
    val type: ArticleType,
    val text: String,
    val isCollapsable: Boolean,
    val isRival: Boolean = false,
    val template: String,
    val templateType: TitleTemplate
) : CoverItem()

data class AreaTitleRS2(
    val regionColor: String,
    val selectedRegion: String
) : CoverItem()

data class AreaSeeMore(
    val color: String,
    val secondaryColor: String?,
    val text: String,
    val type: ArticleType,
    val url: String,
    val isCollapsable: Boolean,
    val isRival: Boolean = false
) : CoverItem()

data class AreaLoadMore(
    val color: String,
    val secondaryColor: String? = null
) : CoverItem()

/**
 * Closes every area.
 */
object AreaEnd : CoverItem()

/**
 * Two columns side by side. A data class, so the UI mapper can rewrite the columns on a copy.
 */
data class AreaContainer(
    val area1: List<CoverItem>,
    val area2: List<CoverItem>
) : CoverItem()

data class CollapsableArea(
    val items: List<CoverItem?>,
    val hasSeeMoreButton: Boolean
) : CoverItem()

data class AreaFillSlider(
    val title: String,
    val subtitle: String,
    val items: List<CoverItem?>
) : CoverItem()

/**
 * regions and colors are keyed by region id; childrens lists the regions in arrival order. Every
 * item of every region is marked as an RS2 card when the area is built.
 */
data class RS2DynamicRegionArea(
    val regions: Map<String, List<CoverItem?>>,
    val colors: Map<String, String>,
    val childrens: List<RS2Region>
) : CoverItem() {

    init {
        regions.values.forEach { items -> items.forEach { it?.rs2Card = true } }
    }
}

data class RS2Region(
    val id: String,
    val name: String
)

data class ScheduleArea(val schedules: List<CoverItem?>) : CoverItem()

data class ScheduleContent(
    val canonical: String,
    val date: String,
    val deckSchedule: String,
    val headlineSchedule: String,
    val id: String?
) : CoverItem()

/**
 * The radio schedule area; it carries no data of its own.
 */
class GauchaSchedule : CoverItem()

data class Filter(val filter: String) : CoverItem()

data class EmptyFilterResults(val filter: String) : CoverItem()
