package ru.telvolin.mtstv.huawei.api.domain

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType

/** The operator's device management: reports the device state and tells the app what to do. */
interface DeviceManagementSystem {

    /** The commands of the device management, as they come. */
    fun subscribe(): Observable<DmsEvent>

    fun start()

    fun setDeviceType(deviceType: BoxDeviceType, disposable: CompositeDisposable)

    fun onUserLoggedIn()

    fun uploadPurchasedAndRatingsIfAuthorized()

    fun setProfileForDmsIfProfilesHasChanged(profile: Any)

    fun startTrackingEvent(timeMs: Long)

    fun removeDeviceTokenForDmsEvents()

    fun removeProfilesMapForDms()
}

/** A command of the device management. */
sealed class DmsEvent {
    object ShouldReloginStbAndRestartDms : DmsEvent()
    object ShouldLogoutAndLoginAsGuest : DmsEvent()
    /** A new app version is to be offered to the user. */
    data class ShouldUpdateAPK(val update: Unit = Unit) : DmsEvent()
}

/** The device management of devices without an operator agent: it sends no commands and reports nothing. */
class DeviceManagementSystemStub : DeviceManagementSystem {
    override fun subscribe(): Observable<DmsEvent> = Observable.never()
    override fun start() = Unit
    override fun setDeviceType(deviceType: BoxDeviceType, disposable: CompositeDisposable) = Unit
    override fun onUserLoggedIn() = Unit
    override fun uploadPurchasedAndRatingsIfAuthorized() = Unit
    override fun setProfileForDmsIfProfilesHasChanged(profile: Any) = Unit
    override fun startTrackingEvent(timeMs: Long) = Unit
    override fun removeDeviceTokenForDmsEvents() = Unit
    override fun removeProfilesMapForDms() = Unit
}
