package com.quamevan.jornais

import android.app.Application

import com.quamevan.jornais.di.appModules
import com.quamevan.jornais.media.di.mediaModules
import com.quamevan.jornais.framework.AdmanagerFramework
import com.quamevan.jornais.framework.Framework

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's start: sets up Koin with the app's modules, then the frameworks, before any screen is
 * created.
 */
open class GzhApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@GzhApplication)
            modules(appModules)
            modules(mediaModules)
        }
        frameworks().forEach { it.init(this) }
    }

    /**
     * The library parts set up at start, after Koin.
     */
    private fun frameworks(): List<Framework> = listOf(
        AdmanagerFramework(),
    )
}
