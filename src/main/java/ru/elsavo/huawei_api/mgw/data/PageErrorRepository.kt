package ru.elsavo.huawei_api.mgw.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Page load failures reported by the shelf loaders, for the screens that show an error state. */
interface PageErrorRepository {
    val pageExceptions: Flow<PageException>
}

class PageErrorRepositoryImpl : PageErrorRepository {

    /** Keeps the last failure for a screen that starts listening after it happened. */
    val showExceptionFlow = MutableSharedFlow<PageException>(replay = 1)

    override val pageExceptions: Flow<PageException> = showExceptionFlow.asSharedFlow()
}
