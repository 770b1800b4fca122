package ru.telvolin.feature_purchases.features.select_product

import android.text.SpannableStringBuilder
import androidx.core.text.inSpans

/** Appends [text] covered by [span] (e.g. the focusable link to the terms of use). */
internal fun SpannableStringBuilder.appendWithFocusedSpan(text: String, span: Any): SpannableStringBuilder =
    inSpans(span) { append(text) }
