package ru.telvolin.mtstv.common.menu_screens.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import atv.version.mts.R
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.ApkUpdateData
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

/**
 * The "About" screen: brand, logo, device type (the description text depends on it) and the app
 * update state, which each build variant checks its own way.
 */
abstract class AboutMtsTvViewModel(
    getDeviceType: GetDeviceType,
    resourcesDelegate: ResourcesDelegate,
) : RxViewModel() {

    val deviceType: BoxDeviceType = getDeviceType.getUnsafeDeviceType()

    val brandName: String = resourcesDelegate.brandName

    val logoLiveData: LiveData<Int> = MutableLiveData(R.drawable.ic_logo_kion_big_v2)

    /** Whether the update button is offered; a variant that sells updates by subscription overrides it. */
    open val isHaveSubscription: Boolean = true

    abstract val versionUpdateLiveData: MutableLiveData<ApkUpdateData>

    abstract fun getUpdateVersionData()
}
