package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.mvikotlin.extensions.coroutines.BuilderBinder
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.mapNotNull

class PurchaseProductControllerBindings(
    private val controller: PurchaseProductController,
    private val view: PurchaseProductViewImpl
) : (BuilderBinder) -> Unit {

    /**
     * The event mapper returns an intent for every event, so mapNotNull drops nothing. States,
     * events and labels are all bound in this one binder.
     */
    override fun invoke(binder: BuilderBinder) {
        with(binder) {
            //States to view
            controller.store.states bindTo view
            //View events to Store
            view.events.mapNotNull(PurchaseProductControllerEventToIntent) bindTo controller.store
            //Labels to Views
            controller.store.labels bindTo PurchaseProductControllerLabelHandler(view)
        }
    }
}
