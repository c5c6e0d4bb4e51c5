package com.quamevan.jornais.feature.articles.common

import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.util.SecondaryColorMapperUtil

object ToolbarDataMapper {

    /**
     * The toolbar of a section page: its exhibition name (or name), its colours, path and logo,
     * with the menu shown. A colour string that cannot be parsed gives a null colour. The dark
     * style is used when the header theme is "dark".
     */
    fun map(classification: Classification): ToolbarData =
        ToolbarData(
            title = classification.exhibitionName ?: classification.name,
            showMenu = true,
            color = SecondaryColorMapperUtil.mapSecondaryColor(classification.color),
            secondaryColor = SecondaryColorMapperUtil.mapSecondaryColor(classification.secondaryColor),
            path = classification.path,
            logoType = classification.headerLogo.orEmpty(),
            isDark = classification.headerTheme == "dark"
        )
}
