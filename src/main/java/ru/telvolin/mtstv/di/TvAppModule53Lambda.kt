package ru.telvolin.mtstv.di

import kotlin.jvm.functions.Function0

// Supplies the current app version code.
class TvAppModule53Lambda : Function0<Any> {
    override fun invoke(): Any {
        // Keep equal to CURRENT_VERSION_CODE in GetAppUpdateInfoTvAppUseCase, which holds the same
        // literal.
        return 2024072605
    }
}
