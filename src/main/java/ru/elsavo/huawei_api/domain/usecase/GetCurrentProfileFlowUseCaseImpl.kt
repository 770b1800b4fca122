/*
 * Exposes the current profile from the profiles repository as a Flow, dropping consecutive equal
 * values.
 */
package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.elsavo.common_api.DispatcherIo

internal class GetCurrentProfileFlowUseCaseImpl(
    private val profilesRepository: HuaweiProfilesRepo,
    private val dispatcherIo: DispatcherIo
) : GetCurrentProfileFlowUseCase {
    /**
     * flowOn runs the repository flow and the equality check on the IO dispatcher, while
     * collectors keep their own context; equality uses ProfileForUI's equals.
     */
    override operator fun invoke(): Flow<ProfileForUI?> =
        profilesRepository.currentProfileFlow
            .distinctUntilChanged()
            .flowOn(dispatcherIo)
}
