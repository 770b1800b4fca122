package ru.telvolin.mtstv.dom

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.PasswordProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** The platform password saved at the last Huawei login; empty for a guest. */
class HuaweiPasswordProvider : PasswordProvider, KoinComponent {
    private val local: HuaweiLocalStorage by inject()

    override fun getPassword(): String = local.getUserPassword()
}
