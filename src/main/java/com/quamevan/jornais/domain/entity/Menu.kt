package com.quamevan.jornais.domain.entity

/**
 * A group of a product's menu (the side menu's sections, the tables hub's championships): its own
 * link, if any, and its entries.
 */
data class MenuGroup(
    val title: String,
    val url: String?,
    val children: List<MenuSection>
)

/**
 * An entry of a menu group: a link, or another app by its package (androidAppId), opened on
 * androidAppDataUrl when given.
 */
data class MenuSection(
    val title: String,
    val image: String?,
    val url: String?,
    val androidAppId: String?,
    val androidAppDataUrl: String?
)
