/*
 * Wraps a list of shelves in one object; the list type itself is non-null.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

data class WatchNextResponseData(
    val shelves: List<ShelfResponse>
)
