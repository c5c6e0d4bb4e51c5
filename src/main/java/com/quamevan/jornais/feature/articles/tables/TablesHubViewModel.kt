/*
 * Loads the tables menu, puts an ad slot row first, and maps each MenuGroup to a section holding
 * its tables. StateMachine turns the stream into tablesState's Loading, then Success or Failed.
 * The last successful list is kept in items; toggleCollapse rewrites one section there and posts
 * the result as a new Success, so the screen renders both paths alike. Until a fetch succeeds,
 * items is empty and every toggle returns early.
 */
package com.quamevan.jornais.feature.articles.tables

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.MenuRemoteSource
import com.quamevan.jornais.domain.entity.MenuGroup
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.menu.model.AdvertisingMenuUiModel
import com.quamevan.jornais.feature.menu.model.SectionMenuUiModel
import com.quamevan.jornais.feature.menu.model.SectionMenuWithChildrenUiModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * The tables hub: its ad slot, then the championships of the tables menu, each with its tables,
 * shown open at first.
 */
class TablesHubViewModel(
    private val menuRemoteSource: MenuRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val tablesState = MutableLiveData<ViewState<List<Any>>>()

    val tables: LiveData<ViewState<List<Any>>>
        get() = tablesState.toImmutable()

    /**
     * This mirrors the last Success and is the list that toggleCollapse indexes.
     */
    private var items = listOf<Any>()

    fun fetchTables() {
        // The subscription goes into disposables, so clearing the view model ends it. For example,
        // three groups give four rows: the ad at 0, then sections at positions 1 to 3.
        disposables += menuRemoteSource.fetchMenu(TABLES_PRODUCT)
            .map { groups -> listOf<Any>(AdvertisingMenuUiModel(null)) + groups.map { map(it) } }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                // Only Success replaces items, so a later Loading or Failed state leaves toggles
                // working on the previous rows.
                if (it is ViewState.Success) items = it.data
                tablesState.postValue(it)
            }
    }

    /**
     * Opens or closes the section at position; other rows are left as they are.
     */
    fun toggleCollapse(position: Int) {
        // An index outside the list, or a row that is not a section (such as the ad at position
        // 0), is ignored.
        val section = items.getOrNull(position) as? SectionMenuWithChildrenUiModel ?: return
        // A new list is built rather than the old one changed, so the list posted earlier is left
        // intact; copy flips only isCollapsable.
        items = items.toMutableList().also { it[position] = section.copy(isCollapsable = !section.isCollapsable) }
        tablesState.postValue(ViewState.Success(items))
    }

    private fun map(group: MenuGroup) = SectionMenuWithChildrenUiModel(
        title = group.title,
        menusChildren = group.children.map {
            // Each child keeps its web url together with its app id and app data url in Links.
            SectionMenuUiModel(it.title, it.image, SectionMenuUiModel.Links(it.url, it.androidAppId, it.androidAppDataUrl))
        },
        isCollapsable = true
    )

    private companion object {
        // The product whose menu lists the championships' tables.
        const val TABLES_PRODUCT = "tabelas"
    }
}
