/*
 * Holds a date formatter for timestamps with milliseconds and a colon-separated zone offset, using
 * English locale symbols.
 */
package ru.telvolin.metricasdk.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implementation for DateProvider.
 */
class DateProviderImpl(val timeProvider: TimeProvider): DateProvider {
    @SuppressLint("SimpleDateFormat")
    val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale("EN"))
}
