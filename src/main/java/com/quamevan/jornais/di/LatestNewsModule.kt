package com.quamevan.jornais.di

import com.quamevan.jornais.feature.articles.latestnews.LatestNewsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The latest-news and tag pages' view model.
 */
val latestNewsModule: Module = module {
    viewModel { LatestNewsViewModel(get(), get()) }
}
