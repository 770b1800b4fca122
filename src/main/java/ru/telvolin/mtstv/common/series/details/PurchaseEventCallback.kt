package ru.telvolin.mtstv.common.series.details

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Hands the season purchase asked for in the player to the series screen: the series view model
 * sets [purchasePublisher] while it lives and the player invokes it with the episode to buy.
 */
class PurchaseEventCallback {
    companion object {
        @Volatile
        var purchasePublisher: ((VodDetails.Episode) -> Unit)? = null
    }
}
