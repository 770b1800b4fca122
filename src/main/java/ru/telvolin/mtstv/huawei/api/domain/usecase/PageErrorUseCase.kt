package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.mgw.domain.action.PageExceptionAction

/** Page load failures turned into what the page shows (time zone hint or error page). */
interface PageErrorUseCase {
    operator fun invoke(): Flow<PageExceptionAction>
}
