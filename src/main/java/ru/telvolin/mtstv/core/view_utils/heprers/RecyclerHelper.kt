package ru.telvolin.mtstv.core.view_utils.heprers

import androidx.recyclerview.widget.RecyclerView

/**
 * View pools shared by the rows of one activity, one per row type, so cards scrolled out of a
 * row are reused by the next row of the same type.
 */
class RecyclerHelper {
    val vodRecycledViewPool = RecyclerView.RecycledViewPool()
    val channelRecycledViewPool = RecyclerView.RecycledViewPool()
    val bannerRecycledViewPool = RecyclerView.RecycledViewPool()
}
