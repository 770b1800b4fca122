/*
 * Converts each PageException emitted by PageErrorRepository into a PageExceptionAction that
 * carries the same page id: TimeZone becomes ShowTimeZone, and Other becomes ShowOther.
 */
package ru.elsavo.huawei_api.mgw.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.mgw.data.PageErrorRepository
import ru.elsavo.huawei_api.mgw.data.PageException
import ru.telvolin.mtstv.huawei.api.data.TvPageRefreshRepository
import ru.telvolin.mtstv.huawei.api.domain.usecase.PageErrorUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.action.PageExceptionAction

/**
 * Turns page load failures into what the screen shows: the time zone hint for HTTP 451, the
 * generic error page otherwise.
 */
class PageErrorUseCaseImpl(
    private val pageErrorRepository: PageErrorRepository,
    private val tvPageRefreshRepository: TvPageRefreshRepository,
    private val dispatcherIo: DispatcherIo,
) : PageErrorUseCase {

    /**
     * The when has no else branch, so a new PageException subtype needs a branch here. flowOn runs
     * the upstream flow and this mapping on dispatcherIo, while collection stays on the
     * collector's context.
     */
    override fun invoke(): Flow<PageExceptionAction> = pageErrorRepository.pageExceptions
        .map { exception ->
            when (exception) {
                is PageException.TimeZone -> PageExceptionAction.ShowTimeZone(exception.pageId)
                is PageException.Other -> PageExceptionAction.ShowOther(exception.pageId)
            }
        }
        .flowOn(dispatcherIo)
}
