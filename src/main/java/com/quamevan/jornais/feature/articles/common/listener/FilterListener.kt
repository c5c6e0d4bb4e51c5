package com.quamevan.jornais.feature.articles.common.listener

/**
 * Dates come as year/month/day, or null when not picked.
 */
interface FilterListener {
    fun onFilterEvent(filter: String, dateFrom: String?, dateTo: String?)
}
