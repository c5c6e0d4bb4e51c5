/*
 * Builds a Koin module body that registers MediaSession from a hand-built BeanDefinition rather
 * than the DSL. The factory lambda gets the Android context from the resolving scope and pairs it
 * with a MusicService ComponentName inside a MediaSessionConnection.
 */
package com.quamevan.jornais.media.di

import android.content.ComponentName
import com.quamevan.jornais.domain.services.MediaSession
import com.quamevan.jornais.media.MediaSessionConnection
import com.quamevan.jornais.media.service.MusicService
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaModuleConfig {
    val instance: Module.() -> Unit = {
        declareSessionDefinition()
    }

    // Registers MediaSession as a single (singleton) definition
    private fun Module.declareSessionDefinition() {
        val instance: Scope.(DefinitionParameters) -> MediaSession = MediaSessionFactory.instance

        val definition = BeanDefinition<MediaSession>(null, null, MediaSession::class)
        definition.definition = instance
        // Single kind means one MediaSessionConnection is created once and shared by every
        // injection.
        definition.kind = Kind.Single

        declareDefinition(definition, Options(false, false))
    }

    internal object MediaSessionFactory {
        /**
         * androidContext() only resolves if a context was supplied when Koin started; otherwise
         * creating this definition fails.
         */
        val instance: Scope.(DefinitionParameters) -> MediaSession = {
            MediaSessionConnection(
                context = androidContext(),
                mediaSessionService = ComponentName(androidContext(), MusicService::class.java)
            )
        }
    }
}
