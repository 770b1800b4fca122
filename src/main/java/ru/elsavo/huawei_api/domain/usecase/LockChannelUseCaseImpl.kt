/*
 * Locks a channel by handing its string id to the lock repository and suspending until that Rx
 * call finishes.
 */
package ru.elsavo.huawei_api.domain.usecase

import kotlinx.coroutines.rx2.await
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.epg_domain.usecase.LockChannelUseCase
import ru.telvolin.mtstv.huawei.api.data.LockRepository

/** Locks the channel behind the profile's pin on the platform. */
class LockChannelUseCaseImpl(
    private val lockRepository: LockRepository,
) : LockChannelUseCase() {

    override suspend fun run(params: ChannelForPlaying) {
        // An error from the repository call is rethrown here to the caller.
        lockRepository.lockChannel(params.getStringId()).await()
    }
}
