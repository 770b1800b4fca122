/*
 * A list paired with a scroll flag. Position stays null unless it is given.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

data class ScrolledListData<T>(
    val content: List<T>,
    val isScroll: Boolean,
    val position: Int? = null,
)
