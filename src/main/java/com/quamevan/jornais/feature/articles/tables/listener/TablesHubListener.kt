package com.quamevan.jornais.feature.articles.tables.listener

import com.quamevan.jornais.feature.articles.common.listener.CollapseListener

/**
 * A table of the tables hub was tapped: url is its page, title "section - table" as the analytics
 * name it (lower case, without accents). A section's arrow collapses it through CollapseListener.
 */
interface TablesHubListener : CollapseListener {
    fun onClickLink(url: String, title: String)
}
