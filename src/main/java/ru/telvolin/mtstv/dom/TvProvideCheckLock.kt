package ru.telvolin.mtstv.dom

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.elsavo.huawei_api.util.ProvideCheckLock
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.CheckLock
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo

/**
 * The TV app answers the platform's parental lock check with the profile pin it has saved: with a
 * pin the platform checks it (type 0), without one the request carries no password.
 */
class TvProvideCheckLock(private val parentControlRepo: HuaweiParentControlRepo) : ProvideCheckLock {
    override fun invoke(): Single<CheckLock> = rxSingle {
        CheckLock(checkType = "0", password = parentControlRepo.getCurrentSavedPin()?.takeIf { it.isNotEmpty() })
    }
}
