/*
 * Turns billing data into button entries using string resources: a price button for each product,
 * a cancel button, and a free-trial button for a group of products.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons

import android.content.res.Resources
import atv.version.mts.R
import kotlin.text.Regex
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.common.utils.toRubles

internal class SubscriptionToRowMapper(
    val res: Resources,
    val isMtsMoneyEnabled: Boolean,
    private val hidePriceRegex: Regex?,
    val isNewCjmEnabled: Boolean,
) {
    fun toProduct(info: PricedProductDom): ButtonRowItem.Product {
        val price = res.getString(R.string.price_parameterized, info.price.toRubles())
        var modeString = ProductPriceFormatter.composeChargeModeString(res, info.chargeMode, info.periodLength.toString())
        // The label joins the formatted price and the charge-mode text with one space, so price
        // text P and mode text M give "P M".
        val label = "$price $modeString"
        return ButtonRowItem.Product(label = label, product = info)
    }

    fun toCancel(info: SubscriptionForUi): ButtonRowItem.Cancel {
        // The cancel button carries the first subscribed platform product, or null when none is
        // subscribed.
        return ButtonRowItem.Cancel(
            label = res.getString(R.string.disable),
            product = info.platformProducts.firstOrNull { it.isSubscribed }
        )
    }

    /**
     * The trial label puts the plural day count into n_days_free, while trialDays keeps the raw
     * number, such as 7 for a seven-day group.
     */
    fun toTrialGroup(groupDays: Int, items: List<PricedProductDom>): ButtonRowItem.TrialPeriod {
        return ButtonRowItem.TrialPeriod(
            res.getString(
                R.string.n_days_free,
                res.getQuantityString(ru.valvonex.adv.R.plurals.days, groupDays, groupDays)
            ),
            items,
            groupDays
        )
    }
}
