/*
 * Describes a page by slug and title, with its shelves, a total count and a subscriber block
 * status string.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

data class Page(
    val slug: String,
    val title: String,
    val total: Int,
    val shelves: List<Shelf>,
    val subscriberBlockStatus: String
)
