/*
 * Supplies the TV build's about-screen update state. Each call to getUpdateVersionData logs a
 * message and posts an ApkUpdateData built with false, so observers of versionUpdateLiveData
 * always receive that same fixed result.
 */
package ru.telvolin.mtstv.ui

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.common.menu_screens.about.AboutMtsTvViewModel
import ru.telvolin.mtstv.huawei.api.domain.ApkUpdateData
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import timber.log.Timber

class AboutMtsTvViewModelImpl(
    getDeviceType: GetDeviceType,
    resourcesDelegate: ResourcesDelegate
): AboutMtsTvViewModel(getDeviceType, resourcesDelegate) {

    override val versionUpdateLiveData = MutableLiveData<ApkUpdateData>()

    override fun getUpdateVersionData() {
        Timber.tag("OTA_UPDATE").d("update on TV")
        // postValue hands the value to the main thread, so this may be called from any thread.
        versionUpdateLiveData.postValue(ApkUpdateData(false))
    }
}
