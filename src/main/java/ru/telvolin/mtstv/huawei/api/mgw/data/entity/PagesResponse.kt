/*
 * Page payload parsed from JSON: slug, title, shelves and subscriber block status.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import com.google.gson.annotations.SerializedName

/**
 * An absent total stays -1; shelves starts empty but is nullable.
 */
data class PagesResponse(
    @SerializedName("slug")
    val slug: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("total")
    val total: Int = -1,

    @SerializedName("shelves")
    val shelves: List<ShelfResponse>? = emptyList(),

    @SerializedName("subscriberBlockStatus")
    val subscriberBlockStatus: String? = null
)
