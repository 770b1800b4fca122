/*
 * Wires the confirm screen's view and the controller's store together inside one binder. Store
 * states render on the view. View events become store intents through the event mapper. Store
 * labels go to a label handler built around the same view.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.mapNotNull

internal class PurchaseProductControllerBindings(
    private val controller: PurchaseProductController,
    private val view: PurchaseProductViewImpl
) : (BindingsBuilder) -> Unit {

    override fun invoke(binder: BindingsBuilder) {
        with(binder) {
            //States to view
            controller.store.states bindTo view
            //View events to Store
            view.events.mapNotNull(PurchaseProductControllerEventToIntent) bindTo controller.store
            //Labels to Views
            val labelHandler = PurchaseProductControllerLabelHandler(view)
            // Labels are one-off side effects, so they go to a handler instead of the view's state
            // rendering.
            controller.store.labels bindTo { labelHandler(it) }
        }
    }
}
