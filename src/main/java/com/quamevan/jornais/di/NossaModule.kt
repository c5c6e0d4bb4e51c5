package com.quamevan.jornais.di

import com.quamevan.authnossa.billing.ExternalTrackerListener
import com.quamevan.jornais.framework.NossaTrackerListener

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What the login library's framework takes from the app: its tracker.
 */
val nossaModule: Module = module {
    single<ExternalTrackerListener> { NossaTrackerListener(get()) }
}
