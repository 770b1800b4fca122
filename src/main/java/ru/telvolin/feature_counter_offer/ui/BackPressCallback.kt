/*
 * Handles the system back press while enabled, which it is from construction. If the counter-offer
 * store's current state is ReadyToShow, it first sends a popup-close event with reason "back". It
 * then always exits through the fragment's router.
 */
package ru.telvolin.feature_counter_offer.ui

import androidx.activity.OnBackPressedCallback

import com.arkivanov.mvikotlin.extensions.coroutines.stateFlow

import ru.telvolin.feature_counter_offer.features.CounterOfferStore
import ru.telvolin.feature_counter_offer.features.CounterOfferViewImpl

internal class BackPressCallback(
    private val view: CounterOfferViewImpl,
    private val fragment: CounterOfferFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val controller = fragment.controller
        (controller.store.stateFlow.value as? CounterOfferStore.State.ReadyToShow)?.let {
            view.sendPopupCloseEvent(it, "back")
        }
        fragment.router.exit()
    }
}
