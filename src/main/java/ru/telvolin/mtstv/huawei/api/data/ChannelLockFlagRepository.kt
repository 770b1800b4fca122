package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.subjects.BehaviorSubject

/** Ids of the channels the profile has locked; emits again on every change. */
interface ChannelLockFlagRepository {
    val observable: BehaviorSubject<List<String>>
}
