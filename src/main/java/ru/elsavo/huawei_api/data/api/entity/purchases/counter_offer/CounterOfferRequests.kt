package ru.elsavo.huawei_api.data.api.entity.purchases.counter_offer

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOffer

/** Counter offers for a product the user is about to buy. */
data class CounterOfferFindRequest(val productGid: String)

/** The next counter offer after [contraOfferId] was declined for [subscriptionId]. */
data class CounterOfferNextRequest(val contraOfferId: String, val subscriptionId: Long)

data class CounterOfferNextResponse(val counterOffer: CounterOffer?)
