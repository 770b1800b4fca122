package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLockRepo
import ru.telvolin.epg_domain.usecase.UpdateLocksUseCase

/** Reloads the profile's channel locks from the platform and marks the stored channels with them. */
class UpdateLocksUseCaseHuawei(
    private val lockRepo: HuaweiLockRepo,
    private val dispatcherIo: DispatcherIo,
) : UpdateLocksUseCase() {

    override suspend fun run(params: Unit) {
        val lockedIds = lockRepo.getLockedChannelIds().await()
        withContext(dispatcherIo) { lockRepo.saveLocks(lockedIds) }
    }
}
