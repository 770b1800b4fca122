package ru.telvolin.mtstv.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Static helpers called as `Utf8.*` (the name clashes with okio's own class, hence this package). */
object Utf8 {
    /** [timestamp] (epoch milliseconds) written with the date [pattern] in the default locale. */
    @JvmStatic
    fun formatTimestamp(pattern: String, timestamp: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
}
