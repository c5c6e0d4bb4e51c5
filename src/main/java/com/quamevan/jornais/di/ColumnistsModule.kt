/*
 * Gives each ViewModelStoreOwner its own ColumnistsViewModel, built from two dependencies that
 * Koin resolves by type.
 */
package com.quamevan.jornais.di

import com.quamevan.jornais.feature.articles.columnist.ColumnistsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The columnists A–Z's view model.
 */
val columnistsModule: Module = module {
    viewModel { ColumnistsViewModel(get(), get()) }
}
