/*
 * Registers the statistics and menu data sources, bound to their interfaces, and view-model
 * factories for the schedule, tables hub and statistics screens.
 */
package com.quamevan.jornais.di

import com.quamevan.jornais.data.remote.graphl.MenuRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.MenuRemoteSource
import com.quamevan.jornais.data.remote.graphl.StatisticsRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.StatisticsRemoteSource
import com.quamevan.jornais.feature.articles.tables.TablesHubViewModel
import com.quamevan.jornais.feature.statistics.StatisticsDetailViewModel
import com.quamevan.jornais.feature.teamschedule.TeamScheduleViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The team schedule, the tables hub and the statistics screens: their data sources and view models.
 */
val sportsModule: Module = module {
    single<StatisticsRemoteSource> { StatisticsRemoteDataSource(get()) }
    // Requests must name MenuRemoteSource, because the data-source class is not registered under
    // its own type.
    single<MenuRemoteSource> { MenuRemoteDataSource(get()) }

    // Each of these view models is built per owner.
    viewModel { TeamScheduleViewModel(get(), get()) }
    viewModel { TablesHubViewModel(get(), get()) }
    viewModel { StatisticsDetailViewModel(get(), get()) }
}
