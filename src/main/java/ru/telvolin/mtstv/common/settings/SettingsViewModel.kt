/*
 * Keeps observable state for settings: the current profile as User or Guest, the device type and a
 * phone number. Login, logout and profile-switch events all go through checkUserProfile, which
 * posts to liveCurrentProfile. Rx subscriptions are added to the inherited disposables, and the
 * Flow runs in viewModelScope.
 */
package ru.telvolin.mtstv.common.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.screensaver.api.OfflineScreensaverConfig
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceSerialUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.dom.interaction.edit_phone.UpdateProfileForIptvUseCaseImpl
import timber.log.Timber

class SettingsViewModel(
    val profilesUseCase: HuaweiProfilesUseCase,
    authUseCase: HuaweiAuthUseCase,
    val getDeviceType: GetDeviceType,
    private val getDeviceSerialUseCase: GetDeviceSerialUseCase,
    updateProfileUseCase: UpdateProfileForIptvUseCase,
    private val offlineScreensaverConfig: OfflineScreensaverConfig,
    private val configParameterProvider: ConfigParameterProvider
) : RxViewModel() {

    val liveCurrentProfile = MutableLiveData<ProfileState>()
    val liveDeviceType = MutableLiveData<BoxDeviceType>()
    private val _phoneNumber = MutableLiveData<String>()
    val phoneNumber = _phoneNumber

    /**
     * Both login and logout trigger a reload, so the posted state follows the session in both
     * directions.
     */
    init {
        // Reload the profile after every login or logout
        disposables.add(
            Observable.merge(authUseCase.userLoginCompletedEvent, authUseCase.logoutCompletedEvent)
                .applyIoToIoSchedulers()
                .subscribe(
                { viewModelScope.launch { checkUserProfile() } },
                { Timber.e(it) }
            )
        )

        // Profile switches arrive as a Flow. catch logs the error and completes the flow, so later
        // switches are not collected.
        profilesUseCase.onProfileSwitched()
            .onEach { checkUserProfile() }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)

        // On error UNKNOWN is posted, so observers of liveDeviceType still receive a value.
        disposables.add(
            getDeviceType().subscribe({ deviceType ->
                liveDeviceType.postValue(deviceType)
            }, { error ->
                liveDeviceType.postValue(BoxDeviceType.UNKNOWN)
            })
        )

        // Each number emitted by the implementation's updateNumberObservable is posted to
        // _phoneNumber. Errors go to RxJava's global error handler.
        disposables.add((updateProfileUseCase as UpdateProfileForIptvUseCaseImpl).updateNumberObservable.subscribe(
            { number ->
                _phoneNumber.postValue(number)
            },
            Functions.ON_ERROR_MISSING
        ))
    }

    /**
     * A success posts User(profile) unless isGuest() is true, in which case it posts Guest. A
     * failure posts Guest for a guest, and otherwise forwards the exception to liveErrorNotifier.
     */
    suspend fun checkUserProfile() {
        profilesUseCase.getCurrentLocalProfileSuspend().apply {
            if (isSuccess) {
                getOrThrow().let { profile ->
                    if (!profilesUseCase.isGuest()) {
                        liveCurrentProfile.postValue(ProfileState.User(profile))
                    } else {
                        liveCurrentProfile.postValue(ProfileState.Guest)
                    }
                }
            }
            // This only runs on failure, because exceptionOrNull() is null after a success.
            exceptionOrNull()?.let {
                if (profilesUseCase.isGuest()) {
                    liveCurrentProfile.postValue(ProfileState.Guest)
                } else {
                    liveErrorNotifier.postValue(it)
                }
            }
        }
    }

    /**
     * A guest carries no profile data, so Guest is a single object and only User holds a
     * ProfileForUI.
     */
    sealed class ProfileState {
        class User(val profile: ProfileForUI) : ProfileState()
        object Guest : ProfileState()
    }

}
