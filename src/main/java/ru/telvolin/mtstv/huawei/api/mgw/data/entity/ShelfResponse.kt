/*
 * Describes one shelf of items: its id, type, title, slug, logo URL and display flags, plus a
 * total count and its list of items.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so missing keys keep those defaults; total falls back to -1, and
 * items falls back to an empty list but stays nullable, so callers must still check for null.
 */
data class ShelfResponse(
    @SerializedName("gid")
    val gid: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("shelfLogoUrl")
    val shelfLogoUrl: String? = null,
    @SerializedName("total")
    val total: Int = -1,
    @SerializedName("showMore")
    val showMore: Boolean? = null,
    @SerializedName("isOverlay")
    val isOverlay: Boolean? = null,
    @SerializedName("items")
    val items: List<ShelfItemResponse>? = emptyList(),
)
