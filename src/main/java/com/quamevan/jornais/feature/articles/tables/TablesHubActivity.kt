/*
 * Shows the championships' tables as a list fed by TablesHubViewModel's LiveData. render turns
 * each ViewState into the progress and error views and, on Success, refills the shared items list
 * that the adapter draws. A table tap logs its title and then navigates. A section tap sends its
 * row position to the view model, whose new Success comes back through render. The fetch runs only
 * while the LiveData has no value yet, so a recreated screen reuses the retained state.
 */
package com.quamevan.jornais.feature.articles.tables

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.tables.listener.TablesHubListener
import com.quamevan.jornais.domain.entity.TablesScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator

import kotlinx.android.synthetic.main.activity_tables_hub.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The tables hub (`/esportes/tabelas`): the championships, each opening and closing its list of
 * tables; a table opens its page.
 */
class TablesHubActivity : GzhActivity(), TablesHubListener {

    private val tablesHubViewModel by viewModel<TablesHubViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    /**
     * This must stay below items, because property initializers run in declaration order; declared
     * first, it would receive a null list. this is both the context of the rows and their
     * listener.
     */
    private val adapter = TablesHubAdapter(items, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tables_hub)
        gzhToolbar.setData(ToolbarData(title = getString(R.string.tables_hub_title), showMenu = false), false, TeamSelectedType.NOT_SELECTED, SECTIONS)

        recyclerTables.layoutManager = LinearLayoutManager(this)
        recyclerTables.adapter = adapter

        tablesHubViewModel.tables.observe(this, Observer { render(it) })
        // Any value, even Loading from a fetch still running, skips the request, so rotating the
        // screen never starts a second fetch.
        if (tablesHubViewModel.tables.value == null) tablesHubViewModel.fetchTables()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, so each resume counts as a screen view.
        analytics.onScreenView(TablesScreenView)
    }

    /**
     * Loading and Failed leave the rows as they were, so the rows are replaced only when a Success
     * arrives, including the one a section toggle posts.
     */
    private fun render(state: ViewState<List<Any>>) {
        progressTables.isVisible = state is ViewState.Loading
        txtTablesError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            items.clear()
            items.addAll(state.data)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClickLink(url: String, title: String) {
        analytics.onClickTable(title)
        screenNavigator.open(this, url)
    }

    /**
     * The row position indexes the view model's items directly, because render copies state.data
     * into the adapter in the same order.
     */
    override fun onClickCollapse(position: Int) = tablesHubViewModel.toggleCollapse(position)

    companion object {
        // The hub's page, as its toolbar takes it.
        private const val SECTIONS = "/esportes/tabelas"

        fun launchIntent(context: Context): Intent = Intent(context, TablesHubActivity::class.java)
    }
}
