package ru.telvolin.mtstv.common.compose.pincode.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.qualifier.named
import org.koin.dsl.module

import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStoreFactory
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.DispatcherMain

/**
 * Qualifier for the scope that holds the PIN view model; the definition below cannot be resolved
 * outside this scope.
 */
val PIN_CODE_SCOPE = named("pin_code_scope")

val pinCodeCommonModule = module {
    scope(PIN_CODE_SCOPE) {
        // Callers must pass a UiPinState parameter, or DefinitionParameterException is thrown.
        viewModel { params ->
            val pinArgs = params.getOrNull<UiPinState>()
                ?: throw DefinitionParameterException("No value found for type '${UiPinState::class.java.name}'")
            val resourcesDelegate = get<ResourcesDelegate>()
            val factory = PinCodeStoreFactory(get())
            // The store flow is chosen from pinFlowType, so this one definition serves every flow
            // type.
            val flow = factory.create(pinArgs.pinFlowType)
            val context = androidContext()

            PinCodeViewModel(
                resourcesDelegate = resourcesDelegate,
                context = context,
                dispatcherMain = get<DispatcherMain>(),
                store = flow,
                param = pinArgs
            )
        }
    }
}
