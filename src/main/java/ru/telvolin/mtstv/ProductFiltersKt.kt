/*
 * Keeps the priced products charged for one month, in list order.
 */
package ru.telvolin.mtstv

import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/**
 * True for MONTHLY, for MULTIMONTH with a period of 1, and for MULTIDAY with a period of exactly
 * 30 (31 gives false); any other mode is false.
 */
private val PricedProductDom.isOneMonth: Boolean
    get() = when (chargeMode) {
        ChargeMode.MONTHLY -> true
        ChargeMode.MULTIMONTH -> periodLength == 1
        ChargeMode.MULTIDAY -> periodLength == 30
        else -> false
    }

/** Only the products charged for one month. */
fun List<PricedProductDom>.filterOnlyOneMonthSubscription(): List<PricedProductDom> = filter { it.isOneMonth }

/**
 * Needed because the extension and this function compile to the same static JVM signature.
 */
@JvmName("filterOnlyOneMonthSubscriptionOf")
fun filterOnlyOneMonthSubscription(products: List<PricedProductDom>): List<PricedProductDom> =
    products.filterOnlyOneMonthSubscription()
