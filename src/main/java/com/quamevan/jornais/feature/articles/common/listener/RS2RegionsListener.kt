/*
 * Callback asking the host to let the reader pick another region.
 */
package com.quamevan.jornais.feature.articles.common.listener

interface RS2RegionsListener {
    fun onClickChangeRegion()
}
