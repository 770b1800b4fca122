/*
 * Registers a Koin view model that builds a PinCodeViewModel from a caller-supplied UiPinState.
 * The state's pinFlowType picks which store PinCodeStoreFactory creates. ResourcesDelegate,
 * DispatcherMain and the Android context come from the Koin graph.
 */
package ru.telvolin.mtstv.common.compose.pincode.di

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.dsl.module

import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStoreFactory
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.DispatcherMain

val pinCodeCommonModule = module {
    // One view model per PIN screen (it lives in the screen's view model store). Callers must pass
    // a UiPinState parameter, or DefinitionParameterException is thrown.
    viewModel { params ->
        val pinArgs = params.getOrNull<UiPinState>()
            ?: throw DefinitionParameterException("No value found for type '${UiPinState::class.java.name}'")
        // Each view model gets a new DefaultStoreFactory and store, so no store is shared between
        // PIN screens.
        val flow = PinCodeStoreFactory(DefaultStoreFactory()).create(pinArgs.pinFlowType)

        PinCodeViewModel(
            resourcesDelegate = get<ResourcesDelegate>(),
            context = androidContext(),
            dispatcherMain = get<DispatcherMain>(),
            store = flow,
            param = pinArgs
        )
    }
}
