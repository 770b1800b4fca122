/*
 * Fetches the remote config and saves its parameters, gated by remote access permission and by a
 * randomized interval measured from the last attempt. Success resets the wait to the regular
 * interval. The first failure switches to the randomized retry interval, and later failures double
 * it up to the regular interval. Shared atomic state holds the last attempt time, whether a fetch
 * is running, the current interval and the last outcome.
 */
package ru.telvolin.waterbasesdk.updater

import android.text.format.DateUtils
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import ru.telvolin.waterbasesdk.config.IWaterbaseUpdaterConfig
import ru.telvolin.waterbasesdk.storage.IConfigSaver

class ConfigUpdater(
    private val updaterConfig: IWaterbaseUpdaterConfig,
    private val configSaver: IConfigSaver,
    private val remoteGetter: IWaterbaseRemoteGetter,
    private val timeProvider: ITimeProvider,
    private val randomIntervalFactory: IRandomIntervalFactory,
    private val remoteAccessGetter: IRemoteAccessGetter
) : IConfigUpdater {

    private val lastUpdateTime: AtomicLong = AtomicLong(0)
    private val isUpdating: AtomicBoolean = AtomicBoolean(false)
    private val updateInterval: AtomicReference<RandomInterval> = AtomicReference(
        RandomInterval(updaterConfig.interval)
    )
    private val lastRequestIsSuccess: AtomicBoolean = AtomicBoolean(true)

    fun setUpdateInterval(interval: RandomInterval) {
        updateInterval.set(interval)
        Log.d(
            TAG,
            "Next config update will be available in ${DateUtils.formatElapsedTime(interval.randomized / 1000)}s"
        )
    }

    override suspend fun update(force: Boolean) {
        if (!remoteAccessGetter.isAccessAllowed) {
            Log.w(
                TAG,
                "Remote access is not allowed. Did you forget to call WaterbaseRemoteConfig.activateRemoteAccess()?"
            )
        }
        if (!remoteAccessGetter.isAccessAllowed)
            return
        if (!force) {
            // Non-forced calls wait until more than the randomized interval has passed since the
            // last attempt. With lastUpdateTime at 0, the first call passes once the time provider
            // exceeds that interval.
            if (timeProvider.currentTimeMillis() - lastUpdateTime.get() <= updateInterval.get().randomized)
                return
            if (!isUpdating.compareAndSet(false, true))
                return
        }
        isUpdating.set(true)
        val remoteConfig = remoteGetter.getConfig()
        remoteConfig?.let {
            configSaver.save(it.parameters)
            Log.d(TAG, "Config is updated")
            lastUpdateTime.set(timeProvider.currentTimeMillis())
            lastRequestIsSuccess.set(true)
            setUpdateInterval(RandomInterval(updaterConfig.interval))
        } ?: kotlin.run {
            // Failures also stamp the time, so the next non-forced attempt waits out the retry
            // interval.
            lastUpdateTime.set(timeProvider.currentTimeMillis())
            if (lastRequestIsSuccess.get()) {
                // Take a retry interval of 180000 and a regular interval of 300000. The first
                // failure gives a wait of about 180000, and a second failure gives min(360000,
                // 300000) = 300000.
                setUpdateInterval(randomIntervalFactory.randomize(updaterConfig.retryInterval))
                lastRequestIsSuccess.set(false)
            } else {
                // Repeated failure: double the previous interval, capped at the regular update interval
                val interval = min(updateInterval.get().initial * 2, updaterConfig.interval)
                setUpdateInterval(randomIntervalFactory.randomize(interval))
            }
        }
        isUpdating.set(false)
    }

    private companion object {
        const val TAG = "WaterbaseUpdater"
    }

}
