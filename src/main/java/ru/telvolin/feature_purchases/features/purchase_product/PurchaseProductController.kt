package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import kotlin.coroutines.CoroutineContext

class PurchaseProductController(
    val store: PurchaseProductStore,
    lifecycle: Lifecycle,
    val coroutineContext: CoroutineContext
) {

    /**
     * The flag stays false while this controller lives. The destroy callback sets it back to true.
     */
    init {
        PurchaseProductController.isBackPressedHandleAllowed = false
        lifecycle.subscribe(PurchaseProductControllerDestroyCallbacks(this))
    }

    /** Binds the confirm screen's view to the store for the view's lifetime: states, events and labels. */
    internal fun onCreateView(view: PurchaseProductViewImpl, viewLifecycle: Lifecycle) {
        val bindings = PurchaseProductControllerBindings(this, view)
        bind(viewLifecycle, BinderLifecycleMode.CREATE_DESTROY, coroutineContext) { bindings(this) }
    }

    companion object {
        /** False while a confirm screen is open: back presses are left to that screen. */
        @Volatile
        var isBackPressedHandleAllowed: Boolean = true
    }
}
