/*
 * Receives device-info callbacks sent over Binder and turns each into a call to onPublicDeviceInfo
 * on a subclass. The constructor registers the object under its descriptor. asInterface chooses
 * between that local object and a proxy for a remote binder. onTransact checks the interface
 * token, reads the payload and dispatches it.
 */
package ru.evlatix.services.published.deviceinfo

import android.os.Binder
import android.os.IBinder
import android.os.Parcel

abstract class IPublicDeviceInfoListenerStub : Binder(), IPublicDeviceInfoListener {
    init {
        // Lets queryLocalInterface with this descriptor return this object, so callers in the same
        // process skip the proxy.
        this.attachInterface(this, DESCRIPTOR)
    }

    companion object {
        private const val DESCRIPTOR = "ru.evlatix.services.published.deviceinfo.IPublicDeviceInfoListener"
        /**
         * Must equal the code the sender writes; any other code is passed on to Binder.
         */
        private const val TRANSACTION_onPublicDeviceInfo = IBinder.FIRST_CALL_TRANSACTION + 10

        /**
         * Cast an IBinder object into an [IPublicDeviceInfoListener] interface,
         * generating a proxy if needed.
         */
        @JvmStatic
        fun asInterface(obj: IBinder?): IPublicDeviceInfoListener? {
            if (obj == null) {
                return null
            }
            val iin = obj.queryLocalInterface(DESCRIPTOR)
            return if (iin != null && iin is IPublicDeviceInfoListener) {
                iin
            } else {
                IPublicDeviceInfoListenerStubProxy().apply { mRemote = obj }
            }
        }
    }

    override fun asBinder(): IBinder {
        return this
    }

    @Suppress("MissingSuperCall")
    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        if (code in IBinder.FIRST_CALL_TRANSACTION..IBinder.LAST_CALL_TRANSACTION) {
            // Throws SecurityException when the caller wrote a different interface token.
            data.enforceInterface(DESCRIPTOR)
        }
        return when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply?.writeString(DESCRIPTOR)
                true
            }

            else -> {
                when (code) {
                    TRANSACTION_onPublicDeviceInfo -> {
                        val _arg0: PublicDeviceInfoDto?
                        _arg0 = if (data.readInt() != 0) {
                            PublicDeviceInfoDto.CREATOR.createFromParcel(data)
                        } else {
                            null
                        }
                        if (_arg0 == null) {
                            // A null dto is rejected with an exception and never reaches the
                            // subclass.
                            throw NullPointerException("starInfoDto")
                        }
                        this.onPublicDeviceInfo(_arg0)
                        true
                    }

                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
        }
    }
}
