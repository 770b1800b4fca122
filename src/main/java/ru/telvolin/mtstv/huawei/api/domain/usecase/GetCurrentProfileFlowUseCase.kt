package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/** Emits the current profile each time it changes. */
interface GetCurrentProfileFlowUseCase {

    operator fun invoke(): Flow<ProfileForUI?>
}
