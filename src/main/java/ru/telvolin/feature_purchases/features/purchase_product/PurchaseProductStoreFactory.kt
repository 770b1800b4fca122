/*
 * Builds one MVIKotlin purchase store per call. The initial state holds the given purchase params,
 * with related subscriptions set to null and UNKNOWN status. The bootstrapper sends
 * Initialize(params) once when the store starts. The executor then works with the injected use
 * cases and the caller's related-subscriptions source, and PurchaseProductReducer turns its
 * messages into new state.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.feature_purchases.domain.GetRelatedSubscriptionsUi
import ru.telvolin.feature_purchases.domain.PurchaseProductUseCase
import ru.telvolin.feature_purchases.domain.SuccessPayment
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.purchase_product.models.RelatedSubscriptions
import ru.telvolin.feature_purchases.features.purchase_product.models.SubscribeActionStatus
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase

internal class PurchaseProductStoreFactory(
    private val storeFactory: StoreFactory
) : KoinComponent {

    /**
     * Koin's inject() is lazy, so these are resolved only on first read, inside the executor
     * factory. Koin must be started with these bindings before a store begins.
     */
    private val purchaseProductUseCase: PurchaseProductUseCase by inject()
    private val successPayment: SuccessPayment by inject()
    private val profilesUseCase: HuaweiProfilesUseCase by inject()

    /**
     * Every call returns a fresh store, and all of them share the same fixed name. The anonymous
     * object adds nothing of its own: it hands all Store behaviour to storeFactory.create and only
     * gives the result the PurchaseProductStore type.
     */
    fun create(
        params: PurchaseParams,
        getRelatedSubscriptionsUi: GetRelatedSubscriptionsUi
    ): PurchaseProductStore =
        object : PurchaseProductStore, Store<PurchaseProductStore.Intent, PurchaseProductStore.State, PurchaseProductStore.Label> by storeFactory.create<PurchaseProductStore.Intent, PurchaseProductStore.Action, PurchaseProductStore.Msg, PurchaseProductStore.State, PurchaseProductStore.Label>(
            name = "PURCHASE_PRODUCT_STORE_NAME",
            initialState = PurchaseProductStore.State(
                params = params,
                relatedSubscriptions = RelatedSubscriptions(null, SubscribeActionStatus.UNKNOWN)
            ),
            // initial action dispatched once the store starts
            bootstrapper = SimpleBootstrapper(PurchaseProductStore.Action.Initialize(params)),
            executorFactory = {
                PurchaseProductExecutor(
                    purchaseProductUseCase,
                    getRelatedSubscriptionsUi,
                    successPayment,
                    profilesUseCase
                )
            },
            reducer = PurchaseProductReducer()
        ) {}
}
