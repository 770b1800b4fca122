package ru.telvolin.mtstv.common.utils

/** Remote-config flags written as "1"/"0": "1" is true, "0" false, anything else (or null) [default]. */
fun String?.toBooleanByOneOrDefault(default: Boolean): Boolean = when (this?.trim()) {
    "1" -> true
    "0" -> false
    else -> default
}

/** Backend flags written as "1"/"0": only "1" is true. */
fun String?.toBooleanByOneOrZero(): Boolean = this?.trim() == "1"

/** "a, b,,c" gives [a, b, c]: the comma-separated entries, trimmed, without empty ones. */
fun String.toListSplitByComma(): List<String> = split(',').map { it.trim() }.filter { it.isNotEmpty() }
