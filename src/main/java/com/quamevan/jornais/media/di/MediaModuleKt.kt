/*
 * Exposes the media Koin module, built from MediaModuleConfig, alone and as a list.
 */
package com.quamevan.jornais.media.di

import org.koin.core.module.Module
import org.koin.dsl.module

val mediaModule: Module = module(moduleDeclaration = MediaModuleConfig.instance)
val mediaModules: List<Module> = listOf(mediaModule)
