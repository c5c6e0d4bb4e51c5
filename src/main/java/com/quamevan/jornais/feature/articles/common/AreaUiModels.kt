package com.quamevan.jornais.feature.articles.common

import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.util.CollapseState

/**
 * An area title. Colours are colour ints. addLastNews shows the text inside the "latest news"
 * phrase; isMarginTop adds space above the title inside an article page.
 */
data class AreaTitleUiModel(
    val color: Int,
    val secondaryColor: Int? = null,
    val textColor: Int?,
    val backgroundColor: Int?,
    val image: String?,
    val text: String,
    val isCollapsable: Boolean,
    val state: CollapseState,
    val isRival: Boolean = false,
    val templateType: TitleTemplate,
    val addLastNews: Boolean = false,
    val isMarginTop: Boolean = false
) : CoverItemUiModel()

data class AreaTitleColumnistUiModel(
    val color: Int,
    val textColor: Int?,
    val backgroundColor: Int?,
    val image: String?,
    val text: String,
    val isCollapsable: Boolean,
    val state: CollapseState,
    val addLastNews: Boolean = false
) : CoverItemUiModel()

/**
 * Title of a regional area; text is the selected region.
 */
data class AreaTitleRS2UiModel(
    val color: Int,
    val secondaryColor: Int?,
    val textColor: Int?,
    val backgroundColor: Int?,
    val text: String,
    val isCollapsable: Boolean,
    val isRival: Boolean,
    val addLastNews: Boolean,
    val state: CollapseState
) : CoverItemUiModel()

data class AreaTitleScheduleUiModel(val day: GauchaScheduleDay?) : CoverItemUiModel()

/**
 * "See more" row. addMoreText shows the text inside the "more" phrase; dataChanged marks rows
 * placed inside an article page.
 */
data class AreaSeeMoreUiModel(
    val color: Int,
    val secondaryColor: Int?,
    val text: String,
    val url: String,
    val state: CollapseState,
    val isCollapsable: Boolean,
    val isRival: Boolean = false,
    val addMoreText: Boolean = false,
    val dataChanged: Boolean = false
) : CoverItemUiModel()

data class AreaSeeMoreColumnistUiModel(
    val color: Int,
    val text: String,
    val url: String,
    val state: CollapseState,
    val isCollapsable: Boolean,
    val addMoreText: Boolean = false
) : CoverItemUiModel()

data class AreaLoadMoreUiModel(
    val color: Int,
    val secondaryColor: Int? = null
) : CoverItemUiModel()

/**
 * Two columns merged row by row.
 */
data class AreaContainerUiModel(val items: List<CoverItemUiModel>) : CoverItemUiModel()

data class CollapsableAreaUiModel(
    val items: List<CoverItemUiModel>,
    val state: CollapseState,
    val hasSeeMoreButton: Boolean
) : CoverItemUiModel()

data class AreaFillSliderUiModel(
    val title: String?,
    val subtitle: String?,
    val items: List<CoverItemUiModel>
) : CoverItemUiModel()
