package com.quamevan.jornais.domain.entity

/**
 * One row of a cover list. Sealed, so the cover UI mapper can map every subtype in an exhaustive
 * `when`; a new subtype does not compile until that `when` handles it.
 */
sealed class CoverItem {

    // Set only by RS2DynamicRegionArea, on the items of its regions.
    internal var rs2Card: Boolean = false

    /**
     * True for the items held in the regions of an RS2DynamicRegionArea, false for every other
     * item.
     */
    fun isRS2Card(): Boolean = rs2Card
}
