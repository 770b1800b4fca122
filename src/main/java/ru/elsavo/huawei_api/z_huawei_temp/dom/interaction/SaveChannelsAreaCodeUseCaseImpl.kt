/*
 * Stores the channels area code in local storage only when the current user is not a guest; for a
 * guest each call returns without saving anything.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.epg_domain.usecase.SaveChannelsAreaCodeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.elsavo.common_api.dom.CoroutineUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

class SaveChannelsAreaCodeUseCaseImpl(
    private val guestUseCase: HuaweiGuestUseCase,
    private val localStorage: HuaweiLocalStorage,
) : SaveChannelsAreaCodeUseCase, CoroutineUseCase {
    override suspend fun run(areaCode: String) {
        if (guestUseCase.isNotGuest()) localStorage.saveChannelsAreaCode(areaCode)
    }
}
