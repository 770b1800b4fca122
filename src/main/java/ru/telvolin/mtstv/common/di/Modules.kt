package ru.telvolin.mtstv.common.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Bindings are declared in AppModuleDefinition; this line only wraps them as a Koin module.
 */
val appModule: Module = module(moduleDeclaration = AppModuleDefinition)
