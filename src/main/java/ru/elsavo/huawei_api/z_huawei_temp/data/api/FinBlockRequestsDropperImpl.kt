/*
 * Decides whether outgoing requests may proceed after a fin block time was recorded, and builds a
 * synthetic 418 response for requests that are dropped. saveCurrentFinBlockTime stores the current
 * moment in memCache and clears stored update data. isAllowedToMakeRequests then refuses requests
 * until the configured interval has passed, and clears the saved time once it has. The interval
 * and an on/off flag are read from the config provider once, on first use, and then reused.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api

import java.util.concurrent.TimeUnit
import kotlin.math.abs

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.api.FinBlockRequestsDropper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.PersonalDataVersionsStorage

class FinBlockRequestsDropperImpl(
    private val memCache: FinBlockDropperMemCache,
    private val versionsStorage: PersonalDataVersionsStorage,
    private val configParameterProvider: ConfigParameterProvider
) : FinBlockRequestsDropper {

    /**
     * Lazy, so the config is read once on first access and later config changes are not picked up.
     */
    private val allowedTime: Long by lazy { getAllowedTimeFromConfig() }
    private val isFeatureEnabled: Boolean by lazy { getEnabledFlagFromConfig() }

    private fun getAllowedTimeFromConfig(): Long {
        val timeStringFromConfig =
            (configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("fin_block_requests_drop_interval_minutes")
        return mapTime(timeStringFromConfig)
    }

    private fun getEnabledFlagFromConfig(): Boolean {
        val isEnabledStringFromConfig =
            (configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("fin_block_requests_drop_enabled", "true")
        // toBoolean does not throw here: only a case-insensitive "true" enables the feature, and
        // any other text disables it.
        return runCatching { isEnabledStringFromConfig.toBoolean() }
            .getOrDefault(true)
    }

    private fun mapTime(timeStringFromConfig: String): Long {
        if (timeStringFromConfig.isBlank()) {
            return defaultAllowedTime
        }
        // For example, "10" gives 600000 ms, while "abc" makes toLong throw and falls back to the
        // five-minute default of 300000 ms.
        return runCatching { TimeUnit.MINUTES.toMillis(timeStringFromConfig.toLong()) }
            .getOrDefault(defaultAllowedTime)
    }

    override fun makeResponse(chain: Interceptor.Chain): Response {
        val request = (chain as RealInterceptorChain).request()
        return Response.Builder()
            .protocol(Protocol.HTTP_2)
            .body(body)
            .request(request)
            .code(418)
            .message(message)
            .build()
    }

    private fun removeSavedTimeIfAllowed(isAllowed: Boolean) {
        if (isAllowed) {
            memCache.clearFinBlockTime()
        }
    }

    override fun isAllowedToMakeRequests(): Boolean {
        if (!isFeatureEnabled) return true
        val currentFinBlockTime = memCache.getCurrentFinBlockTime()
        // A stored value of exactly 1 lets requests through without checking elapsed time.
        if (currentFinBlockTime == 1L) {
            return true
        }
        // With the default 300000 ms, a block saved 200000 ms ago keeps requests dropped, and one
        // saved 400000 ms ago allows them and clears the saved time. abs makes a clock moved
        // backwards count as elapsed time too.
        val isDurationExceeded = abs(System.currentTimeMillis() - currentFinBlockTime) > allowedTime
        removeSavedTimeIfAllowed(isDurationExceeded)
        return isDurationExceeded
    }

    override fun saveCurrentFinBlockTime() {
        memCache.saveFinBlockTime(System.currentTimeMillis())
        versionsStorage.clearUpdatesData()
    }

    companion object {
        // App will not send requests for 5 minutes (default value)
        private val defaultAllowedTime = TimeUnit.MINUTES.toMillis(5)

        private const val message = "Fin Block: Currently not making requests"

        /**
         * A getter, so each response gets a fresh body instead of sharing one that could be
         * consumed only once.
         */
        private val body get() =
            "{\"finBlockCancelledRequests\":\"App showed Fin Block screen. It temporary will not send requests to EDS and VSP. See FinBlockRequestsDelayer\"}"
                .toResponseBody("Application/JSON".toMediaType())
    }
}
