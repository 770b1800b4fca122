package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.common.menu_screens.subscriptions.ConfirmSubscriptionFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.PurchaseType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The last step of a purchase: confirm paying for the product. A rental (TVOD) or a purchase (EST)
 * is worded as such, any other model as a subscription.
 */
class ConfirmSubscriptionScreen(
    private val consumptionModel: ConsumptionModel?,
    private val productsToCancel: Array<String>?,
    private val channel: ChannelForPlaying?,
    private val programId: String?,
) : SupportAppScreen() {
    override fun getFragment(): Fragment = ConfirmSubscriptionFragment().also {
        it.purchaseType = when (consumptionModel) {
            ConsumptionModel.TVOD -> PurchaseType.RENT
            ConsumptionModel.EST -> PurchaseType.BUY
            else -> PurchaseType.SUBSCRIBE
        }
        it.productsToCancel = productsToCancel
        it.channel = channel
        it.programId = programId
    }
}
