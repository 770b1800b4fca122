package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.subjects.BehaviorSubject

/**
 * Ids of the channels the current profile has locked. The lock repo publishes each loaded or
 * changed set; channel lists re-read their flags on every emission.
 */
interface ChannelLockFlagRepository {
    val observable: BehaviorSubject<Set<String>>
}
