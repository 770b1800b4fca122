package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.epg_domain.model.mgw_channel.Channel

/** Channels the profile has locked behind its pin. */
interface LockRepository {
    /** The same channels with their locked flag set from the profile's locks. */
    fun addLockConditionToChannels(channels: List<Channel>): Single<List<Channel>>

    /** Locks the channel [channelId] for the profile. */
    fun lockChannel(channelId: String): Completable

    /** Lifts the profile's lock of the channel [channelId]. */
    fun unlockChannel(channelId: String): Completable
}
