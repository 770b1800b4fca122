/*
 * Builds a User-Agent from the app version, Android release, device maker and model, and the
 * chosen app type, and offers an OkHttp interceptor that adds it to each request. The app type
 * defaults to AndroidTV and setDeviceType changes it. Because the interceptor rebuilds the string
 * on every request, requests made after the change carry the new type.
 */
package ru.elsavo.common_api.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import ru.elsavo.common_api.AppVersionProvider

class UserAgentProvider(
    private val appVersionProvider: AppVersionProvider,
) {

    var userAgentAppType: UserAgentAppType = UserAgentAppType.AndroidTV

    fun setDeviceType(type: UserAgentAppType) {
        userAgentAppType = type
    }

    fun getUserAgent(): String {
        val appVersion = appVersionProvider.appVersion
        val versionName = Build.VERSION.RELEASE
        // A null maker or model is written as unknown.
        val deviceManufacturer = Build.MANUFACTURER ?: "unknown"
        val deviceModel = Build.MODEL ?: "unknown"
        val appTypeName = userAgentAppType.value

        return "MtsTv/$appVersion (Android $versionName; $deviceManufacturer; $deviceModel; $appTypeName) "
    }

    // Adds the User-Agent header to every outgoing request
    fun getDefaultInterceptor(): Interceptor = object : SafeInterceptor {
        override fun safeIntercept(chain: Interceptor.Chain): Response {
            chain as RealInterceptorChain
            val mutableRequest = chain.request().newBuilder().apply {
                // OkHttp's addHeader appends, so any User-Agent already on the request is kept
                // alongside this one.
                addHeader("User-Agent", this@UserAgentProvider.getUserAgent())
            }
            return chain.proceed(mutableRequest.build())
        }
    }

    companion object
}
