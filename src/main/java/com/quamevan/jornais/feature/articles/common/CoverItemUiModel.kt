package com.quamevan.jornais.feature.articles.common

/**
 * One row of a cover list. isRS2Card is set after mapping on the rows of a regional (RS2) area.
 */
abstract class CoverItemUiModel {
    var isRS2Card: Boolean = false
}

enum class CoverType {
    DEFAULT_COVER,
    MAIN_COVER,
    GAUCHA_COVER,
    GZH_OFERTAS_COVER
}

/**
 * Thin line between areas.
 */
object AreaSeparatorUiModel : CoverItemUiModel()

/**
 * Renders nothing; stands where an item has no view of its own, such as an empty column cell.
 */
object AreaEmptyUiModel : CoverItemUiModel()

/**
 * Notice shown when the subscription payment is overdue.
 */
object BillingNoticeUiModel : CoverItemUiModel()

/**
 * Shown at the end of the offers page when there are no recent offers.
 */
object DigitalOffersEmptyFeedbackUiModel : CoverItemUiModel()

/**
 * Error row with a retry button.
 */
object ErrorUiModel : CoverItemUiModel()
