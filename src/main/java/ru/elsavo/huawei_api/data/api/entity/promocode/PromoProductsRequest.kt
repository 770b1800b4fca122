/*
 * Request body for the promo products call: the entered promocode.
 */
package ru.elsavo.huawei_api.data.api.entity.promocode

data class PromoProductsRequest(val promocode: String)
