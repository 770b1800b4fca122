/*
 * Runs the token-update check with the stored deadline and logs any failure through Timber instead
 * of rethrowing it.
 */
package ru.elsavo.huawei_api

import timber.log.Timber

class HuaweiApiImplCheckTokensUpdate constructor(@JvmField val huaweiApiImpl: HuaweiApiImpl, @JvmField val deadline: Long) {
    suspend operator fun invoke() {
        val result = this.huaweiApiImpl.checkUpdateTokensUseCase.invoke(this.deadline)
        result.onFailure { Timber.e(it) }
    }
}
