/*
 * A view-model factory: each screen owner gets its own instance, kept across configuration
 * changes.
 */
package com.quamevan.jornais.di

import com.quamevan.jornais.feature.articles.search.SearchViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The search's view model.
 */
val searchModule: Module = module {
    viewModel { SearchViewModel(get(), get()) }
}
