package com.quamevan.jornais.feature.articles.common.listener

/**
 * Told by animateToCollapsed which row's arrow was tapped; the host shows or hides the rows that
 * belong to it.
 */
interface CollapseListener {
    fun onClickCollapse(position: Int)
}
