/*
 * Channel purchase state variant that carries a list of PricedProductDom packages.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

data class NotPurchased(val packages: List<PricedProductDom>) : ChannelPurchaseState()
