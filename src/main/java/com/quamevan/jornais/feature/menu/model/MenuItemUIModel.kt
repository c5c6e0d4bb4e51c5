package com.quamevan.jornais.feature.menu.model

import com.google.gson.internal.LinkedTreeMap

/**
 * One row of the side menu.
 */
abstract class MenuItemUIModel

data class UserLoggedUiModel(
    val image: String?,
    val name: String
) : MenuItemUIModel()

object UserUnLoggedUiModel : MenuItemUIModel()

object UserOverdueUiModel : MenuItemUIModel()

data class SubscriberUiModel(val userIsLogged: Boolean) : MenuItemUIModel()

/**
 * A menu section. It opens the app androidAppID when set, else the canonical link.
 */
data class SectionMenuUiModel(
    val title: String,
    val image: String?,
    val links: Links
) : MenuItemUIModel() {

    data class Links(
        val canonical: String?,
        val androidAppID: String?,
        val androidAppDataURL: String?
    )
}

/**
 * A section of the tables hub whose children are listed when it is expanded.
 */
data class SectionMenuWithChildrenUiModel(
    val title: String,
    val menusChildren: List<SectionMenuUiModel>,
    val isCollapsable: Boolean
)

data class AdvertisingMenuUiModel(
    val segmentsNavegg: LinkedTreeMap<String, String>?,
    var reRender: Boolean = false
)
