package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.subjects.BehaviorSubject

/** Ids of the profile's favourite channels; emits again on every change. */
interface HuaweiChannelFavouriteFlagRepo {
    val observable: BehaviorSubject<List<String>>
}
