/*
 * Implements CounterOfferScreenProvider by packing the three arguments into an InitializeParams
 * and wrapping that in a CounterOfferScreen. Each call builds a new screen object, so no screen
 * instance is shared between calls.
 */
package ru.telvolin.feature_counter_offer.ui;

import ru.telvolin.feature_counter_offer.CounterOfferScreenProvider;
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class CounterOfferScreenProviderImpl implements CounterOfferScreenProvider {
    @Override
    public SupportAppScreen createScreen(CounterOfferProduct counterOfferProduct, SubscriptionForUi cancellableSubscription, String fromScreen) {
        // Arguments pass through in the same order with no checks here, so nulls reach
        // InitializeParams as given.
        return new CounterOfferScreen(new InitializeParams(counterOfferProduct, cancellableSubscription, fromScreen));
    }
}
