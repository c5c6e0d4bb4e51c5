package com.quamevan.jornais.feature.saveditems.zhdigital

import com.quamevan.jornais.feature.saveditems.model.EditionUIModel

/**
 * What the saved editions list tells its screen: a long press (to enter the remove mode), an
 * edition opened, and an edition selected or unselected for removal at position.
 */
interface SavedItemsListener {
    fun onLongClick()
    fun onClickEdition(edition: EditionUIModel, isOffLine: Boolean)
    fun onClickSelectEdition(isSelected: Boolean, isOffLine: Boolean, position: Int)
}
