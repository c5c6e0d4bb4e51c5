/*
 * Registers the core Koin graph: one Apollo client built from the context, the remote data sources
 * bound to their interfaces, the use cases and screen navigator, a main-thread Scheduler and the
 * cover's view model. It then gathers every feature module into appModules so they load together.
 * Singletons are built lazily on first lookup, so a definition here can depend on one in any other
 * listed module.
 */
package com.quamevan.jornais.di

import android.os.Handler
import android.os.Looper

import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteSource
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.data.remote.graphl.TeamScheduleRemoteDataSource
import com.quamevan.jornais.data.remote.graphl.TeamScheduleRemoteSource
import com.quamevan.jornais.data.remote.graphl.createApolloClient
import com.quamevan.jornais.domain.interactor.GetConfigUseCase
import com.quamevan.jornais.domain.interactor.GetScreenDataFromUrlUseCase
import com.quamevan.jornais.domain.interactor.ManOfTheMatchPlayerUseCase
import com.quamevan.jornais.domain.interactor.PlayStreamRadioUseCase
import com.quamevan.jornais.domain.interactor.PlayStreamRadioUseCaseImpl
import com.quamevan.jornais.domain.services.MediaSession
import com.quamevan.jornais.feature.main.CoverViewModel
import com.quamevan.jornais.feature.main.ScreenNavigator

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import java.util.concurrent.Executor

/**
 * The content server's client and data sources, the use cases, the navigation and the view models.
 */
val appModule: Module = module {
    // One ApolloClient for the whole graph, so every definition asking for an ApolloClient shares
    // this instance.
    single { createApolloClient(androidContext()) }

    single<GauchaRemoteSource> { GauchaRemoteDataSource(get(), androidContext()) }
    single<GameAreaRemoteSource> { GameAreaRemoteDataSource(get(), androidContext()) }
    single<TeamScheduleRemoteSource> { TeamScheduleRemoteDataSource(get(), androidContext()) }

    single { GetConfigUseCase(androidContext()) }
    single { ManOfTheMatchPlayerUseCase(get()) }
    // The radio's stream player over the media session (mediaModules): the router takes one but calls nothing on it.
    single<PlayStreamRadioUseCase> { PlayStreamRadioUseCaseImpl(androidContext(), lazy { get<MediaSession>() }, get()) }
    single { GetScreenDataFromUrlUseCase(get(), get()) }
    single { ScreenNavigator(get(), get(), get()) }

    // The view models' uiScheduler: results are handed over on the main thread.
    single<Scheduler> { Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) }) }

    // Each ViewModelStoreOwner gets its own CoverViewModel, with its six arguments resolved by
    // type when the owner first asks.
    viewModel { CoverViewModel(get(), get(), get(), get(), get(), get()) }
}

/**
 * With this list each feature keeps its own file. A definition that none of the listed modules
 * declares fails only when it is first requested, not when the modules load.
 */
val appModules: List<Module> = listOf(
    appModule,
    liveGameModule,
    analyticsModule,
    nossaModule,
    sportsModule,
    menuModule,
    savedItemsModule,
    articleDetailModule,
    latestNewsModule,
    searchModule,
    authorPageModule,
    columnistsModule,
    digitalOffersModule
)
