/*
 * Kinds of entries in a subscription button row: a product to buy, a cancel action carrying the
 * subscribed product or null, a plain label, and a trial offer.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

internal sealed class ButtonRowItem(open val label: String) {
    data class Product(override val label: String, val product: PricedProductDom) : ButtonRowItem(label)
    data class Cancel(override val label: String, val product: PricedProductDom?) : ButtonRowItem(label)
    data class Label(override val label: String) : ButtonRowItem(label)

    /**
     * Only this kind is Parcelable, so it can travel in a Bundle.
     */
    @Parcelize
    data class TrialPeriod(
        override val label: String,
        val products: List<PricedProductDom>,
        val trialDays: Int
    ) : ButtonRowItem(label), Parcelable
}
