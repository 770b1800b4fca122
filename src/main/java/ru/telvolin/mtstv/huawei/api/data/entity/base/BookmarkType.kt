package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName

/** Kind of a bookmark (resume position); [value] is the code the backend expects. */
enum class BookmarkType(val value: String) {
    @SerializedName("VOD")
    VOD("VOD"),

    @SerializedName("PROGRAM")
    PROGRAM("PROGRAM"),
}

/**
 * A stored resume position: [rangeTime] seconds into [itemID], saved at [updateTime]; for a series
 * [subContentID] is the episode the position is in.
 */
data class BookmarkForUI(
    val itemID: String,
    val bookmarkType: BookmarkType,
    val rangeTime: Long,
    val updateTime: Long,
    val subContentID: String? = null,
)
