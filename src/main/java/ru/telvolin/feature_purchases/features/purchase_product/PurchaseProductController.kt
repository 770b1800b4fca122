package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlin.coroutines.CoroutineContext
import ru.telvolin.mtstv.utils.Utf8

class PurchaseProductController(
    val store: PurchaseProductStore,
    lifecycle: Lifecycle,
    val coroutineContext: CoroutineContext
) {

    /**
     * The flag stays false while this controller lives. The destroy callback sets it back to true.
     */
    init {
        Utf8.isBackPressedHandleAllowed = false
        lifecycle.subscribe(PurchaseProductControllerDestroyCallbacks(this))
    }
}
