package ru.telvolin.mtstv.huawei.api.utils

/** A price in kopeikas (as the platform sends it, a string) in roubles; 0 when it is not a number. */
fun String?.kopeikasToRubDouble(): Double = (this?.toDoubleOrNull() ?: 0.0) / 100

/** A price in kopeikas in roubles; 0 when absent. */
fun Int?.kopeikasToRubDouble(): Double = (this ?: 0) / 100.0

/** A decimal number's text without trailing fractional zeros: "199.0" gives "199", "12.50" gives "12.5". */
fun String.trimTrailingZeros(): String = if (contains('.')) trimEnd('0').trimEnd('.') else this
