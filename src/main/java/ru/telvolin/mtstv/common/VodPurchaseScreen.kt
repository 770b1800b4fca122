/*
 * Fragment screen for buying a VOD product: the product details plus optional promo-code,
 * cancellation, channel and programme values are packed into VodPurchaseFragment's arguments
 * through the bundleArgs helper.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseFragment
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.android.support.SupportAppScreen
import okio.bundleArgs

class VodPurchaseScreen(
    private val productDetail: ProductDetails,
    private val clearPromoCodeAfterExit: Boolean? = null,
    private val productsToCancel: List<String>? = null,
    private val channel: ChannelForPlaying? = null,
    private val programId: String? = null
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = VodPurchaseFragment()
        fragment.bundleArgs(
            "productDetail" to productDetail,
            "clearPromoCodeAfterExit" to clearPromoCodeAfterExit,
            "productsToCancel" to productsToCancel?.toTypedArray(),
            "channel" to channel,
            "programId" to programId
        )
        return fragment
    }
}
