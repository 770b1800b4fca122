/*
 * Koin module that provides PinPassthroughViewModel only inside the PASSTHROUGH_SCOPE scope,
 * resolving its three dependencies with get().
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A scope must be created with this qualifier to resolve the view model.
 */
val PASSTHROUGH_SCOPE: StringQualifier = named("passthrough_scope")

val pinPassthroughCommonModule = module {
    scope(PASSTHROUGH_SCOPE) {
        viewModel {
            PinPassthroughViewModel(
                configParameterProvider = get(),
                profilesUseCase = get(),
                launcherStartIntentProvider = get()
            )
        }
    }
}
