package ru.telvolin.mtstv.huawei.api.data.entity.promocode

/** The products a promocode applies to. */
data class PromoProductsResponse(
    val products: List<PromoProduct> = emptyList(),
) {
    data class PromoProduct(val productId: String = "")
}
