package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Completable
import io.reactivex.Single
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.CreateLockRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.DeleteLockRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.GetLocksRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.Lock
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock.LockType
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository
import ru.telvolin.mtstv.huawei.api.data.LockRepository

/**
 * The channels the profile locked on the platform, published to [channelLockFlagRepository] each
 * time they are read.
 */
class HuaweiLockRepo(
    private val api: HuaweiNetworkClient,
    private val local: HuaweiLocalStorage,
    private val channelLockFlagRepository: ChannelLockFlagRepository,
) : LockRepository {

    /** Ids of the locked channels (first page of up to 50 locks). */
    fun getLockedChannelIds(): Single<Set<String>> =
        api.getLocks(GetLocksRequest(offset = 0, lockTypes = listOf(LockType.CHANNEL)))
            .map { response -> response.locks.orEmpty().mapNotNull { it.channel?.id }.toSet() }
            .doOnSuccess { lockedIds -> channelLockFlagRepository.observable.onNext(lockedIds) }

    /** Marks the stored channels locked or unlocked as [lockedIds] says. */
    fun saveLocks(lockedIds: Set<String>) {
        local.getCompositeChannels().forEach { local.changeChannelBlock(it.id, it.id in lockedIds) }
    }

    /** Locks the channel on the platform and marks the stored channel blocked. */
    override fun lockChannel(channelId: String): Completable =
        api.createLock(CreateLockRequest(listOf(Lock(profileId = null, lockType = LockType.CHANNEL, itemId = channelId))))
            .ignoreElement()
            .doOnComplete { local.changeChannelBlock(channelId, true) }

    /** Lifts the platform's lock of the channel and marks the stored channel unblocked. */
    override fun unlockChannel(channelId: String): Completable =
        api.deleteLock(DeleteLockRequest(lockTypes = listOf(LockType.CHANNEL), itemIDs = listOf(channelId)))
            .ignoreElement()
            .doOnComplete { local.changeChannelBlock(channelId, false) }

    override fun addLockConditionToChannels(channels: List<Channel>): Single<List<Channel>> =
        getLockedChannelIds().map { lockedIds -> channels.map { it.copy(isBlocked = it.id in lockedIds) } }
}
