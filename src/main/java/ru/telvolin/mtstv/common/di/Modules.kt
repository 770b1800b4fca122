package ru.telvolin.mtstv.common.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Bindings are declared in AppModuleDefinition; this line only wraps them as a Koin module.
 */
// Repeat of appModule (di/AppModule.kt holds the one built); renamed so that it cannot clash with it.
val appModuleRepeat: Module = module(moduleDeclaration = AppModuleDefinition)
