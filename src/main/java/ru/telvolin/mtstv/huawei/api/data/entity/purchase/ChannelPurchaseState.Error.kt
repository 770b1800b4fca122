/*
 * Channel purchase state variant that carries only a message string.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

data class Error(val message: String) : ChannelPurchaseState()
