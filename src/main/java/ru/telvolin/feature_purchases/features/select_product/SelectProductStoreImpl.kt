/*
 * Implements SelectProductStore by delegating every Store member to a store built by the factory's
 * MVIKotlin StoreFactory.
 */
package ru.telvolin.feature_purchases.features.select_product

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_purchases.domain.GetProductsByIdsUseCase
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams

/**
 * The store starts with empty product lists and payment loading off. The bootstrapper sends
 * Initialize with the same params once the store starts. The executor gets the factory and gpbiuc,
 * and SelectProductReducer applies its results.
 */
internal class SelectProductStoreImpl(factory: SelectProductStoreFactory,
                                      params: InitialParams,
                                      gpbiuc: GetProductsByIdsUseCase
) : SelectProductStore,
    Store<SelectProductStore.Intent, SelectProductStore.State, SelectProductStore.Label> by factory.storeFactory.create(
    name = "PURCHASE_STORE_NAME",
    initialState = SelectProductStore.State(
        initialParams = params,
        partnerProducts = emptyList(),
        products = emptyList(),
        isLoadingPayment = false
    ),
    bootstrapper = SimpleBootstrapper(SelectProductStore.Action.Initialize(params)),
    executorFactory = { SelectProductExecutor(factory, gpbiuc) },
    reducer = SelectProductReducer()
)
