package ru.telvolin.mtstv.common.purchase.vod

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.menu_screens.subscriptions.RouterDirections
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentToConfirm

/** The priced products a purchase screen offers, the subscribed ones first. */
typealias ProductsState = List<PricedProductDom>

/** A card payment that waits for its one-time code. */
typealias PaymentConfirmState = PaymentToConfirm

/** Where the purchase screens must go next; each direction is handled once. */
typealias VodPurchaseEvents = LiveEvent<RouterDirections>
