/*
 * Receives salute ID callbacks sent over Binder and forwards each ID string to onSaluteId on a
 * subclass, after checking the caller's interface token.
 */
package ru.evlatix.services.published.deviceinfo

import android.os.Binder
import android.os.IBinder
import android.os.Parcel

abstract class ISaluteIdListenerStub : Binder(), ISaluteIdListener {
    init {
        this.attachInterface(this, DESCRIPTOR)
    }

    companion object {
        private const val DESCRIPTOR = "ru.evlatix.services.published.deviceinfo.ISaluteIdListener"
        private const val TRANSACTION_onSaluteId = IBinder.FIRST_CALL_TRANSACTION + 10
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
                    TRANSACTION_onSaluteId -> {
                        // A missing string aborts the call with an exception, so subclasses never
                        // receive null.
                        val arg0: String = data.readString() ?: throw NullPointerException("saluteId")
                        onSaluteId(arg0)
                        true
                    }

                    else -> return super.onTransact(code, data, reply, flags)
                }
            }
        }
    }
}
