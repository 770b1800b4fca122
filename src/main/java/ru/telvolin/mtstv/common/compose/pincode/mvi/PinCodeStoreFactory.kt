/*
 * Builds one PinCodeStore per PIN flow type by wrapping an MVIKotlin store made by the injected
 * StoreFactory. The flow type goes into the initial State and into the bootstrapper's InitFlow
 * action, so the executor starts on that flow once the store initializes. PinCodeExecutor handles
 * intents and actions and emits Msgs, which PinCodeReducer applies to State.
 */
package ru.telvolin.mtstv.common.compose.pincode.mvi

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.Action
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.Intent
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.Label
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.Msg
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore.State

/**
 * Being a KoinComponent lets the executor factory resolve each dependency with get().
 */
class PinCodeStoreFactory(
    private val storeFactory: StoreFactory,
) : KoinComponent {

    /**
     * Each call creates a separate store, and the empty anonymous object forwards every Store
     * member to it.
     */
    fun create(flowType: PinFlowType): PinCodeStore =
        object : PinCodeStore, Store<Intent, State, Label> by storeFactory.create<Intent, Action, Msg, State, Label>(
            name = PinCodeStore::class.simpleName,
            initialState = State(pinFlowType = flowType),
            bootstrapper = SimpleBootstrapper(Action.InitFlow(flowType)),
            executorFactory = {
                PinCodeExecutor(
                    parentControlUseCase = get(),
                    analyticService = get(),
                    checkCodeUseCase = get(),
                    resetPinUseCase = get(),
                    profileAnalytics = get(),
                    resourcesDelegate = get(),
                    getSmsCodeForPinReset = get(),
                    profilesUseCase = get(),
                )
            },
            reducer = PinCodeReducer(),
        ) {}
}
