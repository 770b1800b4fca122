package ru.telvolin.mtstv.huawei.api.data.entity.purchase

/** Whether a channel can be watched and, if not, what can be bought for it. */
sealed class ChannelPurchaseState {

    object Purchased : ChannelPurchaseState()

    data class NotPurchased(val packages: List<PricedProductDom>) : ChannelPurchaseState()

    /** The account is blocked for debt; [logoUrl] is the channel logo to show on the stub. */
    data class FinBlocked(val logoUrl: String) : ChannelPurchaseState()

    data class Error(val message: String) : ChannelPurchaseState()
}
