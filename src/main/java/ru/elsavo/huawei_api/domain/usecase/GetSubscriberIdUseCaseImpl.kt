/*
 * Reads the subscriber id from local storage on each call; this class caches nothing, so it
 * reflects whatever was stored last.
 */
package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase

/** The signed-in subscriber's platform id, from local storage. */
class GetSubscriberIdUseCaseImpl(val huaweiLocalStorage: HuaweiLocalStorage) : GetSubscriberIdUseCase {
    override fun getSubscriberId(): String = huaweiLocalStorage.getSubscriberId()
}
