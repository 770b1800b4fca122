package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository

/** Starts with no locked channels, so channel lists can combine with it before the locks load. */
class ChannelLockFlagRepositoryImpl : ChannelLockFlagRepository {
    override val observable: BehaviorSubject<Set<String>> = BehaviorSubject.createDefault(emptySet())
}
