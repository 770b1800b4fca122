/*
 * Bridges a Binder device-info service to local listeners. While the helper is connected, it asks
 * the service for device info and the salute ID and passes the two stub objects as callbacks. Each
 * callback moves onto the scope, stores the latest info, and hands it to listener lists that share
 * one mutex. getVersion reads the service version from package metadata. release cancels the
 * scope, and nothing more is launched after that.
 */
package ru.evlatix.services.published.deviceinfo

import android.content.pm.PackageManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.BinderHelperImpl
import ru.evlatix.common.binderhelper.VersionNotFoundException
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.coroutines.CoroutineDispatchers
import ru.evlatix.common.logger.Logger
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfo
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener

/**
 * Стандартная реализация [PublicDeviceInfoManager] на основе [BinderHelper]
 *
 * @param coroutineDispatchers диспетчеры корутин
 * @param helper реализация [BinderHelper]
 * @param scope scope, из которого запускаются все корутины
 */
class PublicDeviceInfoManagerImpl(
    coroutineDispatchers: CoroutineDispatchers,
    private val helper: BinderHelper,
    private val scope: CoroutineScope = CoroutineScope(coroutineDispatchers.io + SupervisorJob()),
) : PublicDeviceInfoManager {

    private val logger = Logger("PublicDeviceInfoManagerImpl", Logger.delegates, null)

    private val deviceInfoListeners: MutableList<IPublicDeviceInfoListener> = ArrayList()
    private val saluteIdListeners: MutableList<ISaluteIdListener> = ArrayList()
    private val publicDeviceInfoListeners: MutableList<PublicDeviceInfoListener> = ArrayList()
    /**
     * Guards all three listener lists; it suspends rather than blocks, so it is only taken inside
     * coroutines on the scope.
     */
    private val listenerMutex = Mutex()

    private val deviceInfoListener = object : IPublicDeviceInfoListenerStub() {
        override fun onPublicDeviceInfo(starInfoDto: PublicDeviceInfoDto) {
            logger.debug { "onPublicDeviceInfo: $starInfoDto" }
            // Binder calls this on a binder thread; launching returns at once and lets the
            // suspending lock be used.
            scope.launch {
                // Stored before the lock is taken, so listeners registered later can receive it as
                // a replay.
                lastDeviceInfo = starInfoDto.convertToCommon()
                listenerMutex.withLock {
                    deviceInfoListeners.forEach { listener ->
                        listener.onPublicDeviceInfo(starInfoDto)
                    }
                    publicDeviceInfoListeners.toList().forEach { listener ->
                        listener.onPublicDeviceInfo(starInfoDto.convertToCommon())
                    }
                }
            }
        }
    }

    private val saluteIdListener = object : ISaluteIdListenerStub() {
        override fun onSaluteId(saluteId: String) {
            logger.debug { "onSaluteId" }
            scope.launch {
                listenerMutex.withLock {
                    saluteIdListeners.forEach { listener ->
                        listener.onSaluteId(saluteId)
                    }
                }
            }
        }
    }

    init {
        // Each block is tied to a helper state through repeatOnState on this scope; on CONNECTED
        // the service receives the stubs as callbacks.
        scope.repeatOnState(helper, BinderState.CONNECTED) {
            helper.callBinderMethodWithUnitResult {
                deviceInfo.requestPublicDeviceInfo(deviceInfoListener)
            }
        }
        scope.repeatOnState(helper, BinderState.CONNECTED) {
            helper.callBinderMethodWithUnitResult {
                deviceInfo.requestSaluteId(saluteIdListener)
            }
        }
        // On DISCONNECTED every salute ID listener is given an empty ID.
        scope.repeatOnState(helper, BinderState.DISCONNECTED) {
            listenerMutex.withLock {
                saluteIdListeners.forEach { listener -> listener.onSaluteId("") }
            }
        }
    }

    override fun getVersion(): Int? {
        logger.debug { "getVersion" }
        // Requires helper to be a BinderHelperImpl; any other implementation makes this cast throw
        // ClassCastException.
        val binderHelper = helper as BinderHelperImpl
        val services = binderHelper.context.packageManager
            .queryIntentServices(binderHelper.intent, PackageManager.MATCH_ALL)
        // This check runs on every call, before the cached result, so a missing service yields
        // null.
        if (services.isEmpty()) {
            logger.warn { "service not found" }
            return null
        }
        // The version read from the service metadata is cached in the helper
        val versionResult: Result<Int> = binderHelper.lastReturnedServiceVersionResult ?: run {
            val component = binderHelper.intent.component
            val result: Result<Int> = if (component == null) {
                Result.failure(VersionNotFoundException("component not found for intent"))
            } else {
                val metaData = binderHelper.context.packageManager
                    .getServiceInfo(component, PackageManager.GET_META_DATA).metaData
                if (metaData == null) {
                    Result.failure(VersionNotFoundException("$component has no metadata"))
                } else {
                    // -1 serves as the not-found marker, so a declared version of -1 also counts
                    // as missing.
                    val version = metaData.getInt("ru.evlatix.services.version.key", -1)
                    if (version != -1) {
                        Result.success(version)
                    } else {
                        Result.failure(
                            VersionNotFoundException(
                                "$component metadata has no ru.evlatix.services.version.key property"
                            )
                        )
                    }
                }
            }
            binderHelper.lastReturnedServiceVersionResult = result
            result
        }
        // Example: a metadata version of 3 returns 3, while a missing component, metadata or key
        // is logged and returns Int.MAX_VALUE.
        return versionResult.fold(
            onSuccess = { version ->
                logger.debug { "service version: $version" }
                version
            },
            onFailure = { e ->
                logger.error(e) { "failed to get service version" }
                Int.MAX_VALUE
            }
        )
    }

    /** The listener also gets the last device info at once when one has arrived. */
    override fun registerDeviceInfoListener(listener: PublicDeviceInfoListener) {
        // Both steps run in one coroutine, so the replay comes after the add; nothing is replayed
        // until info has arrived.
        scope.launch {
            listenerMutex.withLock { publicDeviceInfoListeners.add(listener) }
            lastDeviceInfo?.let(listener::onPublicDeviceInfo)
        }
    }

    override fun unregisterDeviceInfoListener(listener: PublicDeviceInfoListener) {
        scope.launch {
            // Removal is asynchronous, so a broadcast that is already queued may still reach the
            // listener.
            listenerMutex.withLock { publicDeviceInfoListeners.remove(listener) }
        }
    }

    override fun release() {
        // After cancel, launched coroutines never run their blocks, so later register and
        // unregister calls have no effect.
        scope.cancel()
    }

    /**
     * Volatile because coroutines on IO threads write and read it without holding the lock.
     */
    @Volatile
    private var lastDeviceInfo: PublicDeviceInfo? = null
}
