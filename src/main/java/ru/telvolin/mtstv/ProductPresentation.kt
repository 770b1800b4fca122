package ru.telvolin.mtstv

import android.content.res.Resources
import atv.version.mts.R
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.utils.Utils

/** The price in rubles to show: less the cashback when it is paid with cashback. */
fun PricedProductDom.getProductPriceIncludingCashback(showPriceWithCashback: Boolean, cashbackAmount: Int): Double =
    if (showPriceWithCashback) price - cashbackAmount else price

/**
 * The struck-through price: the one before the discount, or, when the backend sends none and the
 * cashback price is shown, the full price.
 */
fun PricedProductDom.getProductOldPricePresentation(showPriceWithCashback: Boolean): String =
    if (priceNoDiscount.isBlank() && showPriceWithCashback) Utils.roundPrice(priceKopeikas / 100.0) else priceNoDiscount

/** The text of a product's buy button: rent, buy, the free trial or subscribe. */
fun getPurchaseButtonText(r: Resources, product: PricedProductDom, hasTrial: Boolean): String = when {
    product.consumptionModel == ConsumptionModel.TVOD -> r.getString(R.string.rent_film)
    product.consumptionModel == ConsumptionModel.EST -> r.getString(R.string.buy)
    hasTrial && product.trialDays > 0 ->
        r.getString(R.string.first_n_days_free, r.getQuantityString(ru.valvonex.adv.R.plurals.days, product.trialDays, product.trialDays))
    else -> r.getString(R.string.subscribe)
}
