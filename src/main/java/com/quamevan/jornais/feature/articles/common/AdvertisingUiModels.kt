package com.quamevan.jornais.feature.articles.common

import com.google.gson.internal.LinkedTreeMap

/**
 * A banner or native ad in slot id. reRender is set once the ad view has been added, so a rebind
 * does not add another.
 */
data class AdvertisingUiModel(
    val id: String,
    val isNative: Boolean = false,
    val sections: String? = null,
    val tags: String? = null,
    val segmentsNavegg: LinkedTreeMap<String, String>? = null,
    var reRender: Boolean = false
) : CoverItemUiModel()

data class AdvertisingLatestNewsUiModel(
    val segmentsNavegg: LinkedTreeMap<String, String>?,
    var reRender: Boolean = false
) : CoverItemUiModel()

data class EditorialAdvertisingUiModel(
    val id: String,
    val sections: String,
    val segmentsNavegg: LinkedTreeMap<String, String>?,
    val tags: String
) : CoverItemUiModel()

/**
 * A Taboola recommendations block showing at most maxItems items.
 */
data class TaboolaUiModel(
    val id: String?,
    val sourceType: String,
    val maxItems: Int,
    val placement: String,
    val type: String,
    val mode: String
) : CoverItemUiModel()

/**
 * Lets Taboola read the article page at url.
 */
data class TaboolaCrawlerUiModel(val url: String)
