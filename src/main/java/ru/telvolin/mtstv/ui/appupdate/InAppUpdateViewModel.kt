package ru.telvolin.mtstv.ui.appupdate

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

/** State of the in-app update popup: stores the version the user was offered. */
class InAppUpdateViewModel(
    val local: HuaweiLocalStorage,
    val resourcesDelegate: ResourcesDelegate,
) : RxViewModel()
