/*
 * Channel purchase state variant that carries only a logo URL string.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

data class FinBlocked(val logoUrl: String) : ChannelPurchaseState()
