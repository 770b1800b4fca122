/*
 * Pairs a display title and a PageSlug with two icon URLs, one of them for the focused state.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

data class PageInfo(
    val title: String,
    val slug: PageSlug,
    val iconUrl: String,
    val focusIconUrl: String,
)
