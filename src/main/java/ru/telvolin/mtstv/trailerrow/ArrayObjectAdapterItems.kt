package ru.telvolin.mtstv.trailerrow

import androidx.leanback.widget.ArrayObjectAdapter

/** The adapter's current items, in order (a read-only view). */
internal fun ArrayObjectAdapter.items(): List<Any?> = unmodifiableList()
