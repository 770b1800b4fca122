package ru.telvolin.mtstv.huawei.api.utils

/** A price in kopeikas (as the platform sends it, a string) in roubles; 0 when it is not a number. */
fun String?.kopeikasToRubDouble(): Double = (this?.toDoubleOrNull() ?: 0.0) / 100

/** A price in kopeikas in roubles; 0 when absent. */
fun Int?.kopeikasToRubDouble(): Double = (this ?: 0) / 100.0
