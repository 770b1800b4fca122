package ru.telvolin.mtstv.common.utils

import android.content.res.Resources
import androidx.annotation.StringRes
import atv.version.mts.R
import java.text.DecimalFormat
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Texts of prices and charge periods ("per month", "for 3 months") on the subscription screens. */
object ProductPriceFormatter {

    private val rubles = DecimalFormat("0.##")

    /**
     * The charge period after a price. period is the length for the multi-period modes; full
     * spells those out with the "for" pretext ("for 3 months" instead of "3 months").
     */
    fun composeChargeModeString(res: Resources, chargeMode: ChargeMode?, period: String?, full: Boolean = false): String {
        val strings = FullStringsResChargeMode(res)
        val pretext = if (full) R.string.multy_for else null
        return when (chargeMode) {
            ChargeMode.DAILY -> res.getString(R.string.moneta_per_day)
            ChargeMode.WEEKLY -> res.getString(R.string.moneta_per_week)
            ChargeMode.MONTHLY -> res.getString(R.string.moneta_per_month)
            ChargeMode.YEARLY -> res.getString(R.string.moneta_per_year)
            ChargeMode.MULTIDAY -> if (period == "30") res.getString(R.string.moneta_per_month) else strings.getMultiDay(period, pretext)
            ChargeMode.MULTIWEEK -> strings.getMultiWeek(period, pretext)
            ChargeMode.MULTIMONTH -> strings.getMultiMonth(period, pretext)
            null -> ""
        }
    }

    /** The charge period of a product alone; shortText gives "per month" instead of "for 3 months". Null when there is none. */
    fun getChargePresentation(res: Resources, periodLength: Int, chargeMode: ChargeMode?, shortText: Boolean): String? =
        composeChargeModeString(res, chargeMode, periodLength.toString(), full = !shortText).ifEmpty { null }

    /** "price ₽ per period" of a product. */
    fun getPriceWithPeriod(res: Resources, product: PricedProductDom): String =
        res.getString(R.string.price_parameterized, rubles.format(product.price)) + " " +
            composeChargeModeString(res, product.chargeMode, product.periodLength.toString())

    /** "Name (price per period)" for each product, in the list's order. */
    fun productsForPrice(res: Resources, products: List<PricedProductDom>): List<String> =
        products.map { "${it.name} (${getPriceWithPeriod(res, it)})" }

    /** Plural period texts; a count that is no number gives an empty text. */
    class FullStringsResChargeMode(private val res: Resources) {
        fun getMultiDay(count: String?, @StringRes pretext: Int?) = plural(R.plurals.days, count, pretext)

        fun getMultiWeek(count: String?, @StringRes pretext: Int?) = plural(R.plurals.weeks, count, pretext)

        /** Whole years are counted in years: 24 months reads as 2 years. */
        fun getMultiMonth(count: String?, @StringRes pretext: Int?): String {
            val months = count?.toIntOrNull() ?: return ""
            return if (months % 12 == 0) plural(R.plurals.years, (months / 12).toString(), pretext)
            else plural(R.plurals.months, count, pretext)
        }

        private fun plural(id: Int, count: String?, @StringRes pretext: Int?): String {
            val n = count?.toIntOrNull() ?: return ""
            val text = res.getQuantityString(id, n, n)
            return pretext?.let { res.getString(it) + " " + text } ?: text
        }
    }
}
