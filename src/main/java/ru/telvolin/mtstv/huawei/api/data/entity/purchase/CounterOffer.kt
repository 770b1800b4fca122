package ru.telvolin.mtstv.huawei.api.data.entity.purchase

/** A counter offer as the gateway's counter-offer calls give it: the product offered instead. */
typealias CounterOffer = CounterOfferProduct
