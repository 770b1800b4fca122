package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** When the device last signed in (ms since epoch), -1 when it never did. */
class GetAuthTimestampUseCaseImpl(val localStorage: HuaweiLocalStorage) {
    operator fun invoke(): Long = localStorage.getAuthTimestamp()
}
