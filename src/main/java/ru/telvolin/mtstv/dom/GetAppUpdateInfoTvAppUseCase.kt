/*
 * Decides whether to offer an app update by comparing a version code from the brand config's
 * session values with the code fixed in this class. The "Auth_app_update_type" parameter turns the
 * check off when it is "None" and marks the update as forced when it is "Force". A version already
 * recorded as checked in local storage also yields no update.
 */
package ru.telvolin.mtstv.dom

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.dom.GetAppUpdateInfoUseCase
import ru.elsavo.common_api.dom.getting_device_type.AppUpdateState
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

import timber.log.Timber

class GetAppUpdateInfoTvAppUseCase(
    val resourcesDelegate: ResourcesDelegate,
    val configParameterProvider: ConfigParameterProvider,
    val local: HuaweiLocalStorage,
) : GetAppUpdateInfoUseCase() {
    override suspend fun run(): AppUpdateState {
        if ((configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("Auth_app_update_type") == "None") {
            return AppUpdateState.NoneUpdateState
        }
        // A missing, non-string or non-numeric value becomes 0, which never exceeds
        // CURRENT_VERSION_CODE.
        val availableVersion = ((resourcesDelegate as ResourcesDelegateImpl).appBrandConfig
            .sessionValuesMap["Auth_app_update_version_code"] as? String)?.toIntOrNull() ?: 0
        if (local.isVersionChecked(availableVersion)) return AppUpdateState.NoneUpdateState

        val updateState = when {
            // Only a strictly higher code offers an update, so an equal code yields
            // NoneUpdateState.
            availableVersion > CURRENT_VERSION_CODE -> AppUpdateState.UpdateAvailable(
                configParameterProvider.getConfigParameter("Auth_app_update_type") == "Force"
            )
            else -> AppUpdateState.NoneUpdateState
        }
        Timber.d("Update state version:$availableVersion currentVersion:$CURRENT_VERSION_CODE updateState:$updateState")
        return updateState
    }

    private companion object {
        const val CURRENT_VERSION_CODE = 2024072605
    }
}
