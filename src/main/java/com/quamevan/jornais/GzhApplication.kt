package com.quamevan.jornais

import android.app.Application

import com.google.firebase.FirebaseApp
import com.quamevan.jornais.di.appModules
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.media.di.mediaModules
import com.quamevan.jornais.framework.AdmanagerFramework
import com.quamevan.jornais.framework.Framework
import com.quamevan.jornais.framework.NossaFramework
import com.quamevan.jornais.framework.NossaLoginListener
import com.quamevan.jornais.framework.SalesForceFramework

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's start: sets up Koin with the app's modules, then the frameworks, before any screen is
 * created.
 */
open class GzhApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The reader's theme (reading options) from the first screen on.
        ThemeManager(this).applyTheme()
        // Firebase (analytics, messaging) from the app's values (strings_analytics.xml).
        FirebaseApp.initializeApp(this)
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
        NossaLoginListener(this).let { NossaFramework(it, it) },
        SalesForceFramework(),
    )
}
