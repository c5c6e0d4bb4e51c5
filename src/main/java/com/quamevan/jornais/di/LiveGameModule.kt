/*
 * Registers the live-game graph: singletons for the theme helper, the ad-segment use case and the
 * two observer use cases, then one view-model factory for the screen head and one for each tab.
 * Each singleton is shared by everything that asks for it, while each view model is built per
 * owner and kept by that owner.
 */
package com.quamevan.jornais.di

import com.quamevan.jornais.domain.interactor.GetBannerSegmentsNaveggUseCase
import com.quamevan.jornais.domain.interactor.GetBannerSegmentsNaveggUseCaseImpl
import com.quamevan.jornais.domain.interactor.ObserverLineupUseCase
import com.quamevan.jornais.domain.interactor.ObserverNarrationUseCase
import com.quamevan.jornais.feature.livegame.GameAreaViewModel
import com.quamevan.jornais.feature.livegame.lineup.LineupTabViewModel
import com.quamevan.jornais.feature.livegame.narration.NarrationTabViewModel
import com.quamevan.jornais.feature.livegame.stats.StatsTabViewModel
import com.quamevan.jornais.feature.livegame.summary.MatchSummaryTabViewModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The live-game screen: its live streams, the ad segments and the view models of its head and tabs.
 */
val liveGameModule: Module = module {
    single { LiveGameThemeHelper() }
    // Bound to the interface only, and built from the context Koin was started with.
    single<GetBannerSegmentsNaveggUseCase> { GetBannerSegmentsNaveggUseCaseImpl(androidContext()) }
    single { ObserverLineupUseCase(get()) }
    single { ObserverNarrationUseCase(get()) }

    viewModel { GameAreaViewModel(get(), get()) }
    viewModel { MatchSummaryTabViewModel(get(), get(), get()) }
    viewModel { NarrationTabViewModel(get(), get(), get(), get(), get()) }
    viewModel { LineupTabViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // The only view model here that receives the context directly rather than through get().
    viewModel { StatsTabViewModel(androidContext(), get(), get(), get()) }
}
