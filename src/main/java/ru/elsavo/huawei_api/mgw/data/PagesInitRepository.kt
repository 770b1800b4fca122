package ru.elsavo.huawei_api.mgw.data

/** The MGW init data: the menu pages and the cold/warm start look, refreshed into the local cache. */
interface PagesInitRepository {
    suspend fun updatePagesInfoResponse(shouldAddGamesPage: Boolean)
}
