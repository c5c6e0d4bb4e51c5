package com.quamevan.jornais.di

import com.quamevan.jornais.feature.menu.MenuViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The side menu's view model; its data source is in sportsModule with the tables hub's.
 */
val menuModule: Module = module {
    viewModel { MenuViewModel(get(), get(), get(), get()) }
}
