// Stand-in for the device vendor's binder helper SDK (ru.evlatix.common.binderhelper): it binds
// the vendor's device-info service. No machine here has that service, so this helper never
// connects and every binder call fails with IllegalStateException.
package ru.evlatix.common.binderhelper

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.services.published.deviceinfo.IPublicDeviceInfoService

/** The vendor services a binder call can reach. */
interface BinderServices {
    val deviceInfo: IPublicDeviceInfoService
}

interface BinderHelper {
    /** Connection state of the bound service. */
    val state: StateFlow<BinderState>

    /** Runs [block] on the connected service; fails when it is not connected. */
    suspend fun callBinderMethodWithUnitResult(block: suspend BinderServices.() -> Unit): Result<Unit>
}

class BinderHelperImpl(
    val context: Context,
    val intent: Intent,
) : BinderHelper {

    /** Service version read from its metadata, kept after the first lookup. */
    var lastReturnedServiceVersionResult: Result<Int>? = null

    override val state: StateFlow<BinderState> = MutableStateFlow(BinderState.DISCONNECTED)

    override suspend fun callBinderMethodWithUnitResult(block: suspend BinderServices.() -> Unit): Result<Unit> =
        Result.failure(IllegalStateException("service ${intent.component} is not connected"))
}

class VersionNotFoundException(message: String) : Exception(message)
