/*
 * Callback with no arguments for a see-more tap in a regional (RS2) area.
 */
package com.quamevan.jornais.feature.articles.common.listener

interface RS2Listener {
    fun onClickSeeMoreRS2()
}
