package ru.telvolin.mtstv.common.ext

/**
 * A rating as shown in the details: one decimal digit with a comma, "7.46" -> "7,5". Text that
 * is not a number only gets its dot replaced.
 */
fun String.getRatingWithReplacedDot(): String =
    (toDoubleOrNull()?.let { String.format(java.util.Locale.US, "%.1f", it) } ?: this).replace('.', ',')
