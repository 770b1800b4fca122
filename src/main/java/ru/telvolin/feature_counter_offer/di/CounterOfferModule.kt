/*
 * Wires the counter-offer feature into Koin. The stateless pieces (repository, use case,
 * product-info lookup and screen provider) are root factories, built anew on each request. A named
 * scope holds one store, one repository and one controller per scope instance. The controller
 * pulls the store from the same scope and passes on its own params, so a scope must be opened with
 * COUNTER_OFFER_SCOPE_QUALIFIER and the controller requested with a lifecycle and params.
 */
package ru.telvolin.feature_counter_offer.di

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.feature_counter_offer.CounterOfferScreenProvider
import ru.telvolin.feature_counter_offer.data.TvhCounterOfferRepository
import ru.telvolin.feature_counter_offer.domain.GetCounterOfferProductInfo
import ru.telvolin.feature_counter_offer.features.CounterOfferController
import ru.telvolin.feature_counter_offer.features.CounterOfferStore
import ru.telvolin.feature_counter_offer.features.CounterOfferStoreFactory
import ru.telvolin.feature_counter_offer.repositories.CounterOfferRepository
import ru.telvolin.feature_counter_offer.ui.CounterOfferScreenProviderImpl
import ru.telvolin.feature_counter_offer.ui.InitializeParams
import ru.telvolin.feature_counter_offer.usecases.CounterOfferUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain

/**
 * Only a scope created with this qualifier can resolve the scoped definitions below.
 */
@JvmField
val COUNTER_OFFER_SCOPE_QUALIFIER: StringQualifier = named("counter_offer_config_scope")

@JvmField
val counterOfferModule = module {
    factory<CounterOfferRepository> {
        TvhCounterOfferRepository(
            counterOfferRestApi = get()
        )
    }

    factory {
        CounterOfferUseCase(
            repository = get()
        )
    }

    // The store factory resolves it from the root, outside the counter-offer scope.
    factory {
        GetCounterOfferProductInfo(
            subscriptionsRepository = get<HuaweiSubscriptionsRepo>()
        )
    }

    factory<CounterOfferScreenProvider> {
        CounterOfferScreenProviderImpl()
    }

    scope(COUNTER_OFFER_SCOPE_QUALIFIER) {
        // Params are read only on the first resolution within a scope; later requests return the
        // cached store and ignore any params passed.
        scoped<CounterOfferStore> { (initializeParams: InitializeParams) ->
            CounterOfferStoreFactory(
                storeFactory = DefaultStoreFactory(),
                dispatcherMain = get<DispatcherMain>(),
                dispatcherIo = get<DispatcherIo>()
            ).create(params = initializeParams)
        }

        // Within the scope this repository is one shared instance, unlike the root factory above,
        // which builds a new one per request.
        scoped<CounterOfferRepository> {
            TvhCounterOfferRepository(
                counterOfferRestApi = get()
            )
        }

        // Parameters are destructured by position, so callers must pass parametersOf(lifecycle,
        // params) in that order.
        scoped<CounterOfferController> { (
            lifecycle: Lifecycle,
            params: InitializeParams) ->

            CounterOfferController(
                store = get<CounterOfferStore> { parametersOf(params) },
                lifecycle = lifecycle,
                mainDispatcher = get<DispatcherMain>()
            )
        }
    }
}
