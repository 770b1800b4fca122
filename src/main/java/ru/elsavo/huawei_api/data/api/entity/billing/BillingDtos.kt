package ru.elsavo.huawei_api.data.api.entity.billing

import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription

data class GetPacketMappingRequest(val productIds: List<String>)

/** Platform packets of each product; [Packet.packetGids] are the MGW gids of the packet. */
data class GetPacketMappingResponse(val packets: List<Packet>) {
    data class Packet(val productId: String, val packetGids: List<String>)
}

data class GetRelatedSubscriptionsAndProductsRequest(val productId: String)

/**
 * Subscriptions a purchase of the product would cancel or is blocked by, and products that may
 * replace it.
 */
data class GetRelatedSubscriptionsAndProductsResponse(
    val cancelingSubscriptions: List<Subscription>,
    val blockingSubscriptions: List<Subscription>,
    val similarProductIds: List<String>,
)

data class GetAdjustedProductPricesRequest(val productIds: List<String>, val promocode: String? = null)

/** Prices of the products for this subscriber, discounts applied (in kopecks). */
data class GetAdjustedProductPricesResponse(val products: List<AdjustedPrice>) {
    data class AdjustedPrice(val productId: String, val price: Long, val originalPrice: Long?)
}

data class StopProlongationRequest(val subscriptionId: Long)
