package com.quamevan.jornais.feature.articles.tables

import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingMenuDelegate
import com.quamevan.jornais.feature.articles.tables.delegate.SectionTablesDelegate
import com.quamevan.jornais.feature.articles.tables.listener.TablesHubListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The rows of the tables hub: its ad slot and the championships' sections.
 */
class TablesHubAdapter(
    items: List<Any>,
    listener: TablesHubListener
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {
            addDelegate(AdvertisingMenuDelegate())
            addDelegate(SectionTablesDelegate(listener))
        }
        setItems(items)
        setHasStableIds(true)
    }

    /**
     * Rows keep their places (a section only opens or closes), so each section is bound again to
     * its own holder, which keeps the adapter of its tables (SectionTablesDelegate).
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
