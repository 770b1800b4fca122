package ru.telvolin.mtstv.common.utils

import androidx.leanback.widget.ArrayObjectAdapter

/** Tells the adapter's observers that every item changed, so each one is bound again. */
fun ArrayObjectAdapter.notifyItemsChange() = notifyArrayItemRangeChanged(0, size())
