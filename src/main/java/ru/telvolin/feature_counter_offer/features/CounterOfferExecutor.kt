/*
 * Drives the counter-offer screen store: it loads product details for a counter-offer, reacts when
 * the user declines it, and sends the user on to purchase or to cancellation. The bootstrap
 * Initialize action and each decline that yields a new offer both end in
 * updateCounterOfferProduct, which fetches product info, dispatches CounterOfferChanged and
 * publishes an analytics label. Intents are handled only once the state is ReadyToShow, because
 * both intents read the offer and subscription held there. A decline first dispatches
 * CancellationInProgress, then either loads the next counter-offer or publishes
 * OpenCancelSubscriptionScreen.
 */
package ru.telvolin.feature_counter_offer.features

import kotlin.coroutines.CoroutineContext

import ru.telvolin.feature_counter_offer.domain.GetCounterOfferProductInfo
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Action
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Intent
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Label
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Msg
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.State
import ru.telvolin.feature_counter_offer.features.models.CounterOfferProductInfo
import ru.telvolin.feature_counter_offer.usecases.CounterOfferUseCase
import ru.telvolin.feature_counter_offer.usecases.NextCounterOfferParams
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.mvi.BaseFeatureExecutor
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct

internal class CounterOfferExecutor(
    private val counterOfferUseCase: CounterOfferUseCase,
    private val getCounterOfferProductInfo: GetCounterOfferProductInfo,
    private val configParameterProvider: ConfigParameterProvider,
    mainDispatcher: CoroutineContext,
    backgroundDispatcher: CoroutineContext,
) : BaseFeatureExecutor<Intent, Action, State, Msg, Label>(
        mainDispatcher = mainDispatcher,
        backgroundDispatcher = backgroundDispatcher,
    ) {

    override suspend fun executeIntent(
        intent: Intent,
        state: State,
    ) {
        // Intents that arrive in any state other than ReadyToShow are dropped, because the offer,
        // subscription and show counter they need exist only in that state.
        if (state is State.ReadyToShow) {
            when (intent) {
                Intent.CounterOfferDecline -> {
                    onOfferDeclined(
                        counterOfferProduct = state.info.counterOfferProduct,
                        cancellableSubscription = state.cancellableSubscription,
                        counterOfferShowCounter = state.counterOfferShowCounter,
                    )
                }

                Intent.CounterOfferDeclineAndPurchase -> {
                    with(state.info) {
                        // Sends the regular product with its price, trial, in-app and name fields
                        // overwritten by the counter-offer's values, so the purchase screen sells
                        // the counter-offer terms. Example: price 199 gives price 199.0 and
                        // priceKopeikas 19900, and trialDays null gives hasTrials false and
                        // trialDays 0.
                        publish(
                            Label.OpenPurchaseScreen(
                                product = this
                                    .product
                                    .copy(
                                        price = counterOfferProduct.price.toDouble(),
                                        priceKopeikas = counterOfferProduct.price * 100,
                                        hasTrials = (counterOfferProduct.trialDays ?: 0) > 0,
                                        trialDays = counterOfferProduct.trialDays ?: 0,
                                        isInappBlocked = !counterOfferProduct.isAppPurchaseAvailable,
                                        name = counterOfferProduct.productName,
                                    )
                            )
                        )
                    }
                }

                else -> Unit
            }
        }
    }

    override suspend fun executeAction(
        action: Action,
        state: State,
    ) {
        when (action) {
            is Action.Initialize -> {
                // The first offer shown starts from counter 0, so its analytics label reports
                // counter 1.
                updateCounterOfferProduct(
                    counterOfferProduct = action.offerProduct,
                    cancellableSubscription = action.cancellableSubscription,
                    counterOfferShowCounter = 0
                )
            }
        }
    }

    private suspend fun onOfferDeclined(
        counterOfferProduct: CounterOfferProduct,
        cancellableSubscription: SubscriptionForUi,
        counterOfferShowCounter: Int
    ) {
        // Dispatched before the config read and the network call, so the reducer receives this
        // message even when the flow ends at the cancellation screen.
        dispatch(Msg.CancellationInProgress)
        // Без значения параметра в конфиге следующий контроффер показывается
        val showAfterOfferOverride = configParameterProvider
            .getConfigParameter("moneta_offer_after_offer")
            .toBooleanStrictOrNull()
            ?: true
        // With the flag set to "false" the cancellation screen opens at once and no next
        // counter-offer is requested. toBooleanStrictOrNull accepts only the exact
        // strings "true" and "false", so "TRUE" falls back to true.
        if (!showAfterOfferOverride) {
            publish(Label.OpenCancelSubscriptionScreen(subscription = cancellableSubscription))
            return
        }

        val params = NextCounterOfferParams(
            contraOfferId = counterOfferProduct.contraOfferId,
            subscriptionId = cancellableSubscription.subscriptionId,
        )
        // A failed call and a successful call that returns no product both lead to the
        // cancellation screen; only a returned product replaces the current offer. The show
        // counter is passed on exactly as the state holds it.
        counterOfferUseCase(params)
            .getOrNull()
            ?.let {
                updateCounterOfferProduct(
                    counterOfferProduct = it,
                    cancellableSubscription = cancellableSubscription,
                    counterOfferShowCounter = counterOfferShowCounter,
                )
            }
            ?: run {
                publish(Label.OpenCancelSubscriptionScreen(subscription = cancellableSubscription))
            }
    }

    private suspend fun updateCounterOfferProduct(
        counterOfferProduct: CounterOfferProduct,
        cancellableSubscription: SubscriptionForUi,
        counterOfferShowCounter: Int,
    ) {
        // getOrThrow rethrows a lookup failure and a null product triggers error(), so in either
        // case neither the state message nor the analytics label below is emitted.
        val productInfo = getCounterOfferProductInfo(counterOfferProduct.productId).getOrThrow() ?: error(
            "Не удалось получить информацию о продукте ${counterOfferProduct.productId} контрофера"
        )
        val counterOfferProductInfo = CounterOfferProductInfo(
            counterOfferProduct = counterOfferProduct,
            product = productInfo,
        )
        // The state is updated before the analytics label is published, and the label carries the
        // same info object together with the counter plus one.
        dispatch(
            Msg.CounterOfferChanged(
                counterOfferProductInfo = counterOfferProductInfo
            )
        )
        publish(
            Label.SendCounterOfferChangedAnalytics(
                subscription = cancellableSubscription,
                counterOfferProductInfo = counterOfferProductInfo,
                counter = counterOfferShowCounter + 1,
            )
        )
    }

    /**
     * After the base handling runs, the CloseScreen label is published so the screen closes.
     */
    override fun onCommonError(t: Throwable) {
        super.onCommonError(t)
        publish(Label.CloseScreen)
    }
}
