package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchOffersCover
import com.quamevan.jornais.data.remote.fragment.AreaFields
import com.quamevan.jornais.data.remote.fragment.CoverFields

/**
 * A cover area and the areas nested in it, whichever query it came from. Each query generates its
 * own Area, Area1 … Area4 classes with no common type, so the invoke overloads convert every level.
 * Null nested areas are dropped; Area4 is the deepest level and has no children.
 */
class CoverArea(
    val areaFields: AreaFields,
    val areas: List<CoverArea>
) {
    companion object {
        operator fun invoke(area: CoverFields.Area): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: CoverFields.Area1): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: CoverFields.Area2): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: CoverFields.Area3): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: CoverFields.Area4): CoverArea =
            CoverArea(area.fragments.areaFields, emptyList())

        operator fun invoke(area: FetchOffersCover.Area): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: FetchOffersCover.Area1): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: FetchOffersCover.Area2): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: FetchOffersCover.Area3): CoverArea =
            CoverArea(area.fragments.areaFields, area.areas.orEmpty().mapNotNull { it?.let { child -> invoke(child) } })

        operator fun invoke(area: FetchOffersCover.Area4): CoverArea =
            CoverArea(area.fragments.areaFields, emptyList())
    }
}
