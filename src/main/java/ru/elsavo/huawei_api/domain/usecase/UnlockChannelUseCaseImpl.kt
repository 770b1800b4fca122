package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await
import ru.telvolin.epg_domain.usecase.UnlockChannelUseCase
import ru.telvolin.mtstv.huawei.api.data.LockRepository

/** Lifts the profile's lock of the channel on the platform. */
class UnlockChannelUseCaseImpl(
    private val lockRepository: LockRepository,
) : UnlockChannelUseCase() {

    override suspend fun run(params: Param) {
        lockRepository.unlockChannel(params.channel.getStringId()).await()
    }
}
