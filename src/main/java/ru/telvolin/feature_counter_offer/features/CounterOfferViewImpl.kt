/*
 * Turns the counter-offer popup's accept and decline actions into an analytics close event,
 * followed by a CounterOfferView event on a shared flow that other code collects. Both actions
 * call sendPopupCloseEvent and then dispatchEvent, so the analytics call is made before the
 * emitting coroutine is launched. A remote config flag is read once into trialEnabled at
 * construction.
 */
package ru.telvolin.feature_counter_offer.features

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.telvolin.feature_counter_offer.analytics.events.ScreenCloseEventBuilder
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

internal class CounterOfferViewImpl(
    private val scope: CoroutineScope,
    val analytics: AnalyticService,
    val purchaseScreenProvider: SelectProductScreenProvider,
    val referer: String, // Предыдущий экран с которого открыли покупку
    val router: AppendRouter,
    configParameterProvider: ConfigParameterProvider,
) : CounterOfferView {

    /**
     * Created with no replay or buffer, so an event emitted while nobody collects is dropped.
     */
    override val eventsFlow: MutableSharedFlow<Any?> = MutableSharedFlow()
    val trialEnabled: Boolean
    init {
        // Only the exact texts "true" and "false" parse; anything else, such as "1", gives null,
        // and trialEnabled falls back to true.
        this.trialEnabled = (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("moneta_contra_offer_trial").toBooleanStrictOrNull() ?: true
    }

    fun onOfferAccepted(show: CounterOfferStore.State.ReadyToShow) {
        sendPopupCloseEvent(show, "final")
        dispatchEvent(CounterOfferView.Event.AcceptCounterOffer)
    }

    fun onOfferDeclined(show: CounterOfferStore.State.ReadyToShow) {
        sendPopupCloseEvent(show, "deactivate")
        dispatchEvent(CounterOfferView.Event.DeclineCounterOffer)
    }

    private fun dispatchEvent(event: CounterOfferView.Event) {
        // emit is a suspend call, so it runs in a new coroutine and the caller returns before
        // delivery.
        scope.launch { eventsFlow.emit(event) }
    }

    fun sendPopupCloseEvent(show: CounterOfferStore.State.ReadyToShow, action: String) {
        // isTrial is true only for a positive trialDays: 7 gives true, while 0 or null give false.
        analytics.sendEvent(
            ScreenCloseEventBuilder(
                isTrial = show.info.counterOfferProduct.trialDays?.let {it > 0} ?: false,
                price = show.info.counterOfferProduct.price,
                subscriptionName = show.info.counterOfferProduct.productName,
                subscriptionId = show.info.counterOfferProduct.productId,
                cause = show.counterOfferShowCounter,
                referer = referer,
                popupAction = action,
            )
        )
    }

}
