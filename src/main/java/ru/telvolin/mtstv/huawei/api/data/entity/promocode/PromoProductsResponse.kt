package ru.telvolin.mtstv.huawei.api.data.entity.promocode

/** The products a promocode applies to. */
data class PromoProductsResponse(
    val products: List<PromoProduct> = emptyList(),
) {
    /** The same list under the name the A variant of the promo screen reads. */
    val data: List<PromoProduct> get() = products

    /** [price] is the promo price in kopecks (0: the platform's); [campaignEndTime] ends the offer (ms, 0: open-ended). */
    data class PromoProduct(val productId: String = "", val price: Int = 0, val campaignEndTime: Long = 0L)
}
