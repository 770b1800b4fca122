package ru.elsavo.huawei_api.mgw.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.telvolin.mtstv.huawei.api.data.TvPageRefreshRepository

/** Requests to reload a page (the TV page after its error screen's "retry"), by page id. */
class TvPageRefreshRepositoryImpl : TvPageRefreshRepository {

    private val refreshes = MutableSharedFlow<String>(extraBufferCapacity = 1)

    override val refreshFlow: Flow<String> = refreshes.asSharedFlow()

    override suspend fun refresh(pageId: String) {
        refreshes.emit(pageId)
    }
}
