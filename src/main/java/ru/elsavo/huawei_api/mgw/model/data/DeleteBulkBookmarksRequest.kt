package ru.elsavo.huawei_api.mgw.model.data

/** Deletes the bookmarks of the listed contents ([gidList] or [contentIdList]). */
data class DeleteBulkBookmarksRequest(
    val gidList: List<String>,
    val contentIdList: List<String>,
)
