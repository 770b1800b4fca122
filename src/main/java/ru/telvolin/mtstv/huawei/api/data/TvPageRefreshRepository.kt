package ru.telvolin.mtstv.huawei.api.data

import kotlinx.coroutines.flow.Flow

/** Requests to reload a page (by page id), for the screens showing it. */
interface TvPageRefreshRepository {
    val refreshFlow: Flow<String>

    suspend fun refresh(pageId: String)
}
