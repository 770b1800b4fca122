/*
 * Lifecycle callbacks for the controller where only destruction acts. It restores the global
 * back-press flag that the controller cleared on creation, then disposes the store. The other five
 * callbacks do nothing.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.essenty.lifecycle.Lifecycle

class PurchaseProductControllerDestroyCallbacks(
    private val controller: PurchaseProductController
) : Lifecycle.Callbacks {

    override fun onDestroy() {
        PurchaseProductController.isBackPressedHandleAllowed = true
        controller.store.dispose()
    }

    override fun onCreate() {
        // no-op
    }

    override fun onPause() {
        // no-op
    }

    override fun onResume() {
        // no-op
    }

    override fun onStart() {
        // no-op
    }

    override fun onStop() {
        // no-op
    }
}
