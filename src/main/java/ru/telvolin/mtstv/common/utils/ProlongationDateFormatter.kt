package ru.telvolin.mtstv.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates of subscriptions (prolongation, promo end) and notifications as the screens show them. */
object ProlongationDateFormatter {

    private val iso8601Patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /** withTime: "dd.MM.yyyy HH:mm" (notification dates); otherwise the day with the month name. */
    fun getDateFormatByLocale(withTime: Boolean): SimpleDateFormat =
        SimpleDateFormat(if (withTime) "dd.MM.yyyy HH:mm" else "d MMMM yyyy", Locale.getDefault())

    /** Parses an ISO 8601 date or date-time; null when the text is none of them. */
    fun getDateIso8601(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        for (pattern in iso8601Patterns) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(date)
            } catch (_: ParseException) {
            } catch (_: IllegalArgumentException) {
            }
        }
        return null
    }

    /** "dd.MM.yyyy"; text that is no ISO date is returned as it is. */
    fun classicFormat(date: String): String = getDateIso8601(date)?.let { classicFormat(it.time) } ?: date

    fun classicFormat(millis: Long): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(millis))

    /** "dd.MM"; text that is no ISO date is returned as it is. */
    fun classicShortFormat(date: String): String = getDateIso8601(date)?.let { classicShortFormat(it.time) } ?: date

    fun classicShortFormat(millis: Long): String = SimpleDateFormat("dd.MM", Locale.getDefault()).format(Date(millis))
}
