package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import ru.telvolin.mtstv.huawei.api.data.entity.base.VodExcluder
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodFilter
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** The VOD list filter and excluder the platform's customize config sets for every list. */
class HuaweiFilterRepo(private val local: HuaweiLocalStorage) {

    fun getDefaultFilter(): VodFilter? = local.getVodFilter()

    fun getDefaultExcluder(): VodExcluder? = local.getVodExcluder()
}
