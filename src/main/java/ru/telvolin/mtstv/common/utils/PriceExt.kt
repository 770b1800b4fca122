package ru.telvolin.mtstv.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A price in kopeikas (as the backend sends it) written in rubles: "19900" gives "199",
 * "19950" gives "199.50". A missing or unreadable price gives "0".
 */
fun String?.kopeikasToRubCurrencyString(): String {
    val kopeikas = this?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    return kopeikas.divide(BigDecimal(100)).toRublesString()
}

/** A price in rubles written without trailing zero kopeikas: 199.0 gives "199", 199.5 gives "199.50". */
fun Double.toRubles(): String = BigDecimal.valueOf(this).toRublesString()

private fun BigDecimal.toRublesString(): String {
    val rubles = setScale(2, RoundingMode.HALF_UP)
    return if (rubles.stripTrailingZeros().scale() <= 0) rubles.setScale(0).toPlainString() else rubles.toPlainString()
}

/** Whether a price as shown to the user is above zero ("0", "0.00" and blank are free). */
fun priceIsNotFree(price: String?): Boolean =
    price?.trim()?.replace(',', '.')?.toBigDecimalOrNull()?.let { it.signum() > 0 } ?: false
