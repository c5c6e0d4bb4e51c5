/*
 * Turns FetchMenu's groups and their children into MenuGroup and MenuSection in server order,
 * dropping null entries at both levels.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchMenu
import com.quamevan.jornais.domain.entity.MenuGroup
import com.quamevan.jornais.domain.entity.MenuSection

/**
 * Only two levels are read; titles and links are kept as the server sends them, nulls included.
 */
object MenuMapper {

    /**
     * A product without a menu gives no group; null groups and entries are dropped.
     */
    fun map(data: FetchMenu.Data): List<MenuGroup> =
        data.menu?.groups.orEmpty().filterNotNull().map { group ->
            MenuGroup(
                title = group.title,
                url = group.links?.canonical,
                children = group.menus_children.orEmpty().filterNotNull().map {
                    // The Android app id and data url come from the same links object as the url,
                    // and all three are null when links is missing.
                    MenuSection(
                        title = it.title,
                        image = it.image?.src,
                        url = it.links?.canonical,
                        androidAppId = it.links?.android_app_id,
                        androidAppDataUrl = it.links?.android_app_data_url
                    )
                }
            )
        }
}
