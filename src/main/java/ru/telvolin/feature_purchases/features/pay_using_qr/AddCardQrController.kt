/*
 * Builds the pay-by-QR store once from the purchase params and exposes its states and labels as
 * flows. Intents from the screen go straight to the store, and the lifecycle's destroy event
 * disposes it.
 */
package ru.telvolin.feature_purchases.features.pay_using_qr

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import kotlin.coroutines.CoroutineContext

/** Holds the pay-by-QR store for the screen's lifetime and disposes it when the screen is destroyed. */
internal class AddCardQrController(
    lifecycle: Lifecycle,
    storeFactory: StoreFactory,
    params: PurchaseParams,
) {
    /**
     * The params seed the store only here, so a new purchase needs a new controller.
     */
    val store: AddCardQrStore = AddCardQrStoreFactory(storeFactory).create(params)
    val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * The getters read the store's flows on each access, so collectors always observe the one
     * store built above.
     */
    val states: Flow<AddCardQrStore.State> get() = store.states
    val labels: Flow<AddCardQrStore.Label> get() = store.labels

    init {
        // Disposal is tied to the destroy callback, so intents sent after destroy reach a disposed
        // store.
        lifecycle.doOnDestroy(store::dispose)
    }

    fun accept(intent: AddCardQrStore.Intent) = store.accept(intent)
}
