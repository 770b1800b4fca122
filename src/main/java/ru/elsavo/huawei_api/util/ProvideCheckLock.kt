package ru.elsavo.huawei_api.util

import io.reactivex.Single
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.CheckLock

/** The parental lock check a channel request carries; each app builds it from its own lock settings. */
interface ProvideCheckLock {
    operator fun invoke(): Single<CheckLock>
}
