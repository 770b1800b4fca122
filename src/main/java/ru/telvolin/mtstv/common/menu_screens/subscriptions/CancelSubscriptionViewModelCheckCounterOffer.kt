/*
 * Emits the counter offer for the first subscribed product of the subscription. It emits null when
 * no product is subscribed or the use case fails, since getOrNull turns a failure into null.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import ru.telvolin.feature_counter_offer.usecases.ProductCounterOfferParams
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

suspend fun CancelSubscriptionViewModel.checkCounterOffer(subscription: SubscriptionForUi) {
        liveCounterOffer.emit(
            subscription.products.find { it.isSubscribed }?.productId
                ?.let {
                    counterOfferUseCase(ProductCounterOfferParams(it))
                        .getOrNull()
                }
        )
    }
