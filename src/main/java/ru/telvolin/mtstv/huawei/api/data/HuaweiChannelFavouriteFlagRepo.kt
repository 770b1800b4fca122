package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.subjects.BehaviorSubject

/**
 * Ids of the current profile's favourite channels. No value until the favourites are first
 * loaded; channel lists mark their favourites from the latest value.
 */
interface HuaweiChannelFavouriteFlagRepo {
    val observable: BehaviorSubject<Set<String>>
}
