/*
 * Registers a Koin view-model factory: each owner gets its own instance, with both arguments
 * resolved by type.
 */
package com.quamevan.jornais.di

import com.quamevan.jornais.feature.articles.author.AuthorPageViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The author page's view model.
 */
val authorPageModule: Module = module {
    viewModel { AuthorPageViewModel(get(), get()) }
}
