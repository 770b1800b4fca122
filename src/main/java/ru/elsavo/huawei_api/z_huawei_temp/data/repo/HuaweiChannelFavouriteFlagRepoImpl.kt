package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.mtstv.huawei.api.data.HuaweiChannelFavouriteFlagRepo

/** Starts with no favourites, so channel lists can combine with it before the favourites load. */
class HuaweiChannelFavouriteFlagRepoImpl : HuaweiChannelFavouriteFlagRepo {
    override val observable: BehaviorSubject<Set<String>> = BehaviorSubject.createDefault(emptySet())
}
