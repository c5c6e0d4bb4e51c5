/*
 * Wires the analytics graph for Koin: use cases that read the reader's stored state from the
 * context, the trackers built from them, and AnalyticsImp as the one Analytics. Each single is
 * built on first request and then shared. Every get() is resolved by the constructor parameter's
 * type across all loaded modules, so the order of these lines does not matter.
 */
package com.quamevan.jornais.di

import android.content.Context

import com.quamevan.jornais.analytics.AnalyticsImp
import com.quamevan.jornais.analytics.trackers.ChartbeatTracker
import com.quamevan.jornais.analytics.trackers.FirebaseTracker
import com.quamevan.jornais.analytics.trackers.FirebaseTrackerV2
import com.quamevan.jornais.analytics.trackers.KissMetricsTracker
import com.quamevan.jornais.analytics.trackers.SalesForceTracker
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCaseImpl
import com.quamevan.jornais.domain.interactor.CheckUserPrivacyAnalysisUseCase
import com.quamevan.jornais.domain.interactor.GetJDTagAnalyticsUseCase
import com.quamevan.jornais.domain.interactor.GetLocatedAdsOptsForMetricsUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCaseImpl
import com.quamevan.jornais.domain.interactor.GetMyTeamTagsAnalyticsUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCaseImpl
import com.quamevan.jornais.domain.services.Analytics

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The reader's stored state (login, team, consents, push tags) as use cases, the trackers and
 * AnalyticsImp as the app's Analytics.
 */
val analyticsModule: Module = module {
    // Bound to the interface only, so a request must name GetLoggedUserUseCase, not the Impl
    // class.
    single<GetLoggedUserUseCase> { GetLoggedUserUseCaseImpl(androidContext()) }
    single<CheckIsSubscriberGZHUseCase> { CheckIsSubscriberGZHUseCaseImpl(get()) }
    single<GetTeamSelectedUseCase> { GetTeamSelectedUseCaseImpl(androidContext()) }
    single { GetLocatedAdsOptsForMetricsUseCase(androidContext()) }
    single { GetMyTeamTagsAnalyticsUseCase(androidContext()) }
    single { GetJDTagAnalyticsUseCase(androidContext()) }
    single { CheckUserPrivacyAnalysisUseCase(androidContext()) }

    single { FirebaseTracker(get(), get(), get(), get(), androidContext()) }
    single { FirebaseTrackerV2(get(), get(), get(), androidContext()) }
    single {
        // appVersion runs once, when this singleton is first built, and a null versionName becomes
        // an empty string.
        KissMetricsTracker(get(), get(), get(), get(), get(), get(), get(), get(), appVersion(androidContext()), androidContext())
    }
    single { ChartbeatTracker(androidContext()) }
    single { SalesForceTracker() }
    // Callers must ask for Analytics, because AnalyticsImp is not registered under its own type.
    single<Analytics> { AnalyticsImp(get(), get(), get(), get(), get()) }
}

/**
 * The version the manifest gives the app.
 */
private fun appVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
