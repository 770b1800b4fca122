/*
 * Turns an event package into a list of maps and posts it through ServiceApi, returning a
 * KResponse. Each event's own params are copied first, then the "event" and "km_meta" keys are
 * added, so those two override params with the same names. The client ID comes from the Android ID
 * provider's cached field, which is filled from secure settings on first use. Cancellation is
 * rethrown, and any other exception becomes code -1 with its message.
 */
package ru.telvolin.metricasdk.data.remote

import android.provider.Settings
import kotlin.coroutines.cancellation.CancellationException

import ru.telvolin.metricasdk.config.Environment
import ru.telvolin.metricasdk.data.EventMapper
import ru.telvolin.metricasdk.data.entity.EventPackage
import ru.telvolin.metricasdk.data.remote.entity.MetaRequest
import ru.telvolin.metricasdk.metadataprovider.AndroidIdProviderImpl
import ru.telvolin.metricasdk.metadataprovider.ClientInfoProvider
import ru.telvolin.metricasdk.metadataprovider.ClientInfoProviderImpl
import ru.telvolin.metricasdk.utils.PackageManagerExtractorImpl

internal class DefaultNetworkClient(
    private val serviceApi: ServiceApi,
    private val eventMapper: EventMapper,
    private val clientInfoProvider: ClientInfoProvider,
    private val environment: Environment,
) : NetworkClient {

    override suspend fun sendPackage(ep: EventPackage): KResponse {
        // Gives one map per event, in the order of ep.events; an empty package still produces a
        // request with an empty list.
        val events: List<MutableMap<String, Any>> = ep.events.map { event ->
            val params = linkedMapOf<String, Any>().apply {
                this.putAll(event.params)
                // This is set after putAll, so an event param named "event" is replaced by the
                // event name.
                this["event"] = event.name
                this["km_meta"] = MetaRequest(
                    id = event.meta.id,
                    sid = event.meta.sid,
                    sessionCount = event.meta.sessionCount,
                    createdAt = event.meta.createdAt,
                    screenResolution = event.meta.screenResolution,
                    operatingSystem = event.meta.operatingSystem,
                    manufacturer = event.meta.manufacturer,
                    model = event.meta.model,
                    uid = event.meta.uid,
                    locale = event.meta.locale,
                    deviceModelHuawei = event.meta.deviceModelHuawei,
                    operatingSystemVersion = event.meta.operatingSystemVersion,
                    deviceType = event.meta.deviceType,
                    messageCount = event.meta.messageCount,
                )
            }
            params
        }
        try {
            val clientInfo = clientInfoProvider as ClientInfoProviderImpl
            val androidIdProvider = clientInfo.androidIdProvider as AndroidIdProviderImpl
            // Cached Android ID, read once from secure settings
            val clientId: String = synchronized(androidIdProvider) {
                androidIdProvider._clientId ?: Settings.Secure.getString(
                    androidIdProvider.context.contentResolver,
                    "android_id",
                ).also { androidIdProvider._clientId = it }
            }
            val appVersion: String =
                (clientInfo.packageManagerExtractor as PackageManagerExtractorImpl).getPackageInfo().versionName
            // debug is true only in Staging. Non-2xx replies come back as a Response rather than
            // an exception, so their code and message reach the caller unchanged.
            val result = serviceApi.sendEvents(
                events = events,
                productId = clientInfoProvider.productId,
                clientId = clientId,
                appVersion = appVersion,
                sdkVersion = "0.8.3",
                debug = environment == Environment.Staging,
            )
            return KResponse(result.code(), result.message())
        } catch (e: CancellationException) {
            // This is rethrown so that coroutine cancellation propagates instead of being turned
            // into an error response.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // -1 lies outside both the isSuccessful and isErrorHttpCode ranges, so callers can
            // tell local failures apart from HTTP errors.
            return KResponse(-1, e.message)
        }
    }
}
