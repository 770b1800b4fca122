package ru.telvolin.mtstv.common.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Platform bindings of the build variant, included by commonBuildVariantModule. The prod variant
 * binds nothing of its own here (its module body is the empty one among the app's module lambdas):
 * the platform types come from tvAppModule.
 */
val prodPlatformModule: Module = module { }

// Declared after prodPlatformModule: top-level values are set in file order.
val commonBuildVariantModule = module {
    // Loading this module also loads every definition in prodPlatformModule.
    includes(prodPlatformModule)
}
