package ru.telvolin.mtstv.common.di

import org.koin.dsl.module

/**
 * Declarations live in AppModules.stub; this only wraps them as a Koin module.
 */
val stubScreenModule = module(moduleDeclaration = AppModules.stub)
