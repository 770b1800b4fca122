// Stand-in for the vendor SDK's device-info AIDL interfaces, parcel and factory
// (ru.evlatix.services.published.deviceinfo). The service itself exists on no machine here.
package ru.evlatix.services.published.deviceinfo

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfo
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener

/** Device info as the service sends it. */
data class PublicDeviceInfoDto(val deviceId: String) : Parcelable {

    fun convertToCommon(): PublicDeviceInfo = PublicDeviceInfo(deviceId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicDeviceInfoDto> = object : Parcelable.Creator<PublicDeviceInfoDto> {
            override fun createFromParcel(source: Parcel) = PublicDeviceInfoDto(source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<PublicDeviceInfoDto>(size)
        }
    }
}

interface IPublicDeviceInfoListener : IInterface {
    fun onPublicDeviceInfo(starInfoDto: PublicDeviceInfoDto)
}

interface ISaluteIdListener : IInterface {
    fun onSaluteId(saluteId: String)
}

/** The service: answers once to each listener it is given. */
interface IPublicDeviceInfoService {
    fun requestPublicDeviceInfo(listener: IPublicDeviceInfoListener)
    fun requestSaluteId(listener: ISaluteIdListener)
}

/** Client side of a remote IPublicDeviceInfoListener: sends the DTO through [mRemote]. */
class IPublicDeviceInfoListenerStubProxy : IPublicDeviceInfoListener {
    var mRemote: IBinder? = null

    override fun asBinder(): IBinder? = mRemote

    override fun onPublicDeviceInfo(starInfoDto: PublicDeviceInfoDto) {
        val data = Parcel.obtain()
        try {
            data.writeInterfaceToken("ru.evlatix.services.published.deviceinfo.IPublicDeviceInfoListener")
            data.writeInt(1)
            starInfoDto.writeToParcel(data, 0)
            mRemote?.transact(IBinder.FIRST_CALL_TRANSACTION + 10, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** Runs [block] each time [helper] reaches [state]. */
fun CoroutineScope.repeatOnState(helper: BinderHelper, state: BinderState, block: suspend BinderHelper.() -> Unit) {
    launch {
        helper.state.filter { it == state }.collect { helper.block() }
    }
}

/**
 * Creates the device-info manager. The vendor service exists on no device here, so the manager
 * reports no service (version null) and never delivers device info.
 */
object PublicDeviceInfoFactory {
    fun create(@Suppress("UNUSED_PARAMETER") context: Context): PublicDeviceInfoManager = NoServiceManager

    private object NoServiceManager : PublicDeviceInfoManager {
        override fun getVersion(): Int? = null

        override fun registerDeviceInfoListener(listener: PublicDeviceInfoListener) = Unit

        override fun unregisterDeviceInfoListener(listener: PublicDeviceInfoListener) = Unit

        override fun release() = Unit
    }
}
