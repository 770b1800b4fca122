package ru.telvolin.mtstv.common.di

import org.koin.dsl.module

val commonBuildVariantModule = module {
    // Loading this module also loads every definition in prodPlatformModule.
    includes(prodPlatformModule)
}
