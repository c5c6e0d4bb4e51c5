/*
 * Registers a view-model factory whose five constructor arguments Koin resolves by type from the
 * other loaded modules.
 */
package com.quamevan.jornais.di

import com.quamevan.jornais.feature.articles.detail.ArticleDetailViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The article page's view model.
 */
val articleDetailModule: Module = module {
    viewModel { ArticleDetailViewModel(get(), get(), get(), get(), get()) }
}
