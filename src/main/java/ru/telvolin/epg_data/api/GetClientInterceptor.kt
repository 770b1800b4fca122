/*
 * Adds client-identifying headers to every outgoing OkHttp request and passes the rewritten
 * request down the chain. The header values come from `outer`, which is read in one of two ways. A
 * MgwHardwareNetworkClientImpl supplies them through its HeadersProviderImpl preferences, database
 * and token repository. Anything else is cast to MgwOkHttpClientProviderImpl and read through its
 * `local` source. Both paths send app, device, request-id, image, experiment and user-agent
 * headers, add Authorization only for a non-empty token, and add session cookie and X-VSC headers
 * only when sendHuaweiHeaders is true.
 */
package ru.telvolin.epg_data.api

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import ru.telvolin.mtstv.data.headers.HeadersProviderImpl
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.SafeInterceptor
import ru.elsavo.huawei_api.mgw.api.MgwOkHttpClientProviderImpl

class GetClientInterceptor(
    private val outer: Any,
    private val sendHuaweiHeaders: Boolean,
) : SafeInterceptor {

    override fun safeIntercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Both branches start from a new builder on the original request, and addHeader appends
        // rather than replaces, so a same-named header already on the incoming request is kept
        // alongside the new one.
        val finalRequest = when (outer) {
            is MgwHardwareNetworkClientImpl -> request.newBuilder().apply {
                addHeader("X-App-Version", outer.appVersionProvider.getAppVersion())
                addHeader("X-Device-Model", outer.getDeviceModelByBoxType(outer.getDeviceType.getUnsafeDeviceType()))
                // A fresh random UUID is made on each call, so every pass through this interceptor
                // sends a distinct id.
                addHeader("X-Request-Id", UUID.randomUUID().toString())
                addHeader("X-Accept-Image", "image/webp, image/jpeg, image/png")
                // Header values must be ASCII-only, so non-ASCII characters are stripped
                addHeader(
                    "X-Experiments",
                    outer.configParameterProvider.getConfiguration().toList()
                        .filter { it.second.isNotEmpty() }
                        .associate { it.first to Regex("[^\\x00-\\x7F]").replace(it.second, "") }
                        .let { GsonFactory.gson.toJson(it) }
                )
                addHeader("User-Agent", outer.userAgentProvider.getUserAgent())

                // The cast throws ClassCastException if headersProvider is any other
                // implementation, and the preferences, database and token repository are then read
                // from it directly.
                val headersProvider = outer.headersProvider as HeadersProviderImpl
                val prefs = headersProvider.prefs
                val db = headersProvider.db
                // Missing preference values become empty strings, so these headers are always
                // sent, possibly empty. X-Tz-Offset is formatted in the formatter's default time
                // zone, and the GMT calendar only supplies the current instant. mutableMapOf keeps
                // insertion order.
                val headersMap = mutableMapOf(
                    "X-Huawei-Profile-Id" to (prefs.getString("profileId", null) ?: ""),
                    "X-Device-Id" to db.appMetricaDeviceId,
                    "X-Age-Restriction" to (prefs.getString("ageRating", null) ?: ""),
                    "X-Channels-Namespace" to (prefs.getString("channelNamespace", null) ?: ""),
                    "X-Tz-Offset" to SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(
                        Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
                    ),
                )
                val token = headersProvider.tokenRepository.getToken()
                if (token.isNotEmpty()) {
                    headersMap["Authorization"] = "Bearer $token"
                }

                if (sendHuaweiHeaders) {
                    // A cookie is built only when both csrfToken and jSessionID are non-empty. For
                    // example, csrfToken "c1" and jSessionID "j1" give "CSESSIONID=c1;
                    // JSESSIONID=j1; XSESSIONID=j1", with the session id filling both of the last
                    // two slots.
                    val sessionHeaders: Map<String, String> =
                        if (db.csrfToken.isNotEmpty() && db.jSessionID.isNotEmpty()) {
                            hashMapOf(
                                "Cookie" to "CSESSIONID=%s; JSESSIONID=%s; XSESSIONID=%s".format(
                                    db.csrfToken,
                                    db.jSessionID,
                                    db.jSessionID
                                )
                            )
                        } else {
                            emptyMap()
                        }
                    sessionHeaders.forEach { entry ->
                        headersMap[entry.key] = entry.value
                    }
                    // X-VSC carries the stored server URL and is left out when that URL is null or
                    // empty.
                    val serverHeaders: Map<String, String> =
                        if (!db.serverURL.isNullOrEmpty()) {
                            mapOf("X-VSC" to (db.serverURL ?: ""))
                        } else {
                            emptyMap()
                        }
                    serverHeaders.forEach { entry ->
                        headersMap[entry.key] = entry.value
                    }
                }

                // The map is written onto the builder only after the optional session and server
                // entries are merged, so those go out after the base headers.
                headersMap.forEach { entry ->
                    addHeader(entry.key, entry.value)
                }
            }.build()

            else -> request.newBuilder().apply {
                // Any outer that is not MgwHardwareNetworkClientImpl is cast here, so a third type
                // fails with ClassCastException before any header is added.
                val impl = outer as MgwOkHttpClientProviderImpl
                addHeader("X-App-Version", impl.appVersionProvider.getAppVersion())
                addHeader("X-Device-Model", impl.getDeviceModelByBoxType(impl.getDeviceType.getUnsafeDeviceType()))
                addHeader("X-Request-Id", UUID.randomUUID().toString())
                // In this branch, device, profile, age, namespace and time-zone values come
                // ready-made from `local` rather than from raw preference and database fields.
                val local = impl.local
                addHeader("X-Device-Id", local.getAppMetricaDeviceId())
                addHeader("X-Huawei-Profile-Id", local.getProfileId())
                addHeader("X-Age-Restriction", local.getAgeRating())
                addHeader("X-Channels-Namespace", local.getChannelNamespace())
                addHeader("X-Tz-Offset", local.getCurrentTimezoneForMGW())
                addHeader("X-Accept-Image", "image/webp, image/jpeg, image/png")
                // Header values must be ASCII-only, so non-ASCII characters are stripped
                addHeader(
                    "X-Experiments",
                    impl.configParameterProvider.getConfiguration().toList()
                        .filter { it.second.isNotEmpty() }
                        .associate { it.first to Regex("[^\\x00-\\x7F]").replace(it.second, "") }
                        .let { GsonFactory.gson.toJson(it) }
                )
                addHeader("User-Agent", impl.userAgentProvider.getUserAgent())
                val token = impl.tokenRepository.getToken()
                if (token.isNotEmpty()) {
                    addHeader("Authorization", "Bearer $token")
                }

                if (sendHuaweiHeaders) {
                    // Session headers arrive from `local` as a prepared map and are appended in
                    // its iteration order.
                    local.getAuthSessionHeaders().forEach { entry ->
                        addHeader(entry.key, entry.value)
                    }
                    val serverUrlUnsafe = local.getServerUrlUnsafe()
                    if (!serverUrlUnsafe.isNullOrEmpty()) {
                        addHeader("X-VSC", serverUrlUnsafe)
                    }
                }
            }.build()
        }

        // Only the rebuilt request is sent on, and the one returned by chain.request() stays as it
        // was.
        return chain.proceed(finalRequest)
    }
}
