/*
 * Builds a counter-offer store for one screen from its InitializeParams. Each create call resolves
 * its dependencies from Koin, and the executor factory lambda captures them. The store starts in
 * Loading with the cancellable subscription. The bootstrapper then sends Initialize with the
 * incoming counter-offer product, so the executor loads its product info at start. The returned
 * object implements CounterOfferStore by delegating every Store member to the instance built by
 * the given StoreFactory.
 */
package ru.telvolin.feature_counter_offer.features

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

import kotlin.coroutines.CoroutineContext

import org.koin.core.component.KoinComponent

import ru.telvolin.feature_counter_offer.domain.GetCounterOfferProductInfo
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Action
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Intent
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Label
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.State
import ru.telvolin.feature_counter_offer.ui.InitializeParams
import ru.telvolin.feature_counter_offer.usecases.CounterOfferUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

internal class CounterOfferStoreFactory(
    private val storeFactory: StoreFactory,
    private val dispatcherMain: CoroutineContext,
    private val dispatcherIo: CoroutineContext,
) : KoinComponent {

    fun create(
        params: InitializeParams
    ): CounterOfferStore {
        val counterOfferUseCase: CounterOfferUseCase = getKoin().get()
        val getCounterOfferProductInfo: GetCounterOfferProductInfo = getKoin().get()
        val configParameterProvider: ConfigParameterProvider = getKoin().get()
        // The empty object body adds nothing beyond the delegation; it gives the generic store the
        // CounterOfferStore type.
        return object : CounterOfferStore, Store<Intent, State, Label> by storeFactory.create(
            name = "COUNTER_OFFER_STORE_NAME",
            initialState = State.Loading(params.cancellableSubscription),
            bootstrapper = SimpleBootstrapper(
                Action.Initialize(
                    offerProduct = params.counterOfferProduct,
                    cancellableSubscription = params.cancellableSubscription
                )
            ),
            executorFactory = {
                CounterOfferExecutor(
                    counterOfferUseCase = counterOfferUseCase,
                    getCounterOfferProductInfo = getCounterOfferProductInfo,
                    configParameterProvider = configParameterProvider,
                    mainDispatcher = dispatcherMain,
                    backgroundDispatcher = dispatcherIo,
                )
            },
            reducer = CounterOfferReducer()
        ) {}
    }
}
