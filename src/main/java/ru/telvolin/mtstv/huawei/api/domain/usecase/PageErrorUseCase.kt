package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.mgw.domain.action.PageExceptionAction

/** What the screen shows for each page load failure. */
interface PageErrorUseCase {
    operator fun invoke(): Flow<PageExceptionAction>
}
