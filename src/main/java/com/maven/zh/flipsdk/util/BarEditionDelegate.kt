package com.maven.zh.flipsdk.util

/**
 * What the edition bar's controls ask of the screen that shows it.
 */
interface BarEditionDelegate {
    fun menuOpened()
    fun menuClosed()
    fun menuClick(pageId: Int)
    fun btnPageListClick()
    fun btnPageListBackClick()
    fun btnSearchClick()
    fun btnSwitchModeClick()
    fun thumbClick(position: Int)
}
