package ru.elsavo.huawei_api.mgw.usecase

import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult

/** Waits for the result of the next login attempt of [huaweiApi] (user type or the login error). */
class NextLoginResultUseCase(
    private val huaweiApi: HuaweiApi,
) {
    suspend operator fun invoke(): LoginResult = huaweiApi.isLoginStatusObservable().firstOrError().await()
}
