/*
 * Turns the AppModules.tv declaration block into a Koin module.
 */
package ru.telvolin.mtstv.common.di

import org.koin.dsl.module

val tvModule = module(moduleDeclaration = AppModules.tv)
