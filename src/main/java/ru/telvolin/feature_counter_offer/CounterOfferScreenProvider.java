package ru.telvolin.feature_counter_offer;

import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public interface CounterOfferScreenProvider {
    /** The counter-offer screen for a subscription being cancelled; fromScreen is the analytics referer. */
    SupportAppScreen createScreen(CounterOfferProduct counterOfferProduct, SubscriptionForUi cancellableSubscription, String fromScreen);
}
