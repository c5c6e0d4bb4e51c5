package com.quamevan.jornais.feature.livegame.narration.model

import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel

/**
 * One row of the narration tab.
 */
open class NarrationUiModel

/**
 * The loading row shown while more narration is on its way.
 */
class NarrationLoaderUiModel : NarrationUiModel()

/**
 * A narration entry. eventType is the drawable of the event icon; showAnimation is cleared once
 * the row has been highlighted on its first bind; attachments are the entry's images.
 */
data class NarrationNormalUiModel(
    var showAnimation: Boolean,
    val isShowTextEvent: Boolean,
    val isViewGroup: Boolean,
    val displayTime: Boolean,
    val time: String?,
    val text: String?,
    val textEvent: String?,
    val eventType: Int?,
    val attachments: List<ImageArticleUiModel> = emptyList()
) : NarrationUiModel()
