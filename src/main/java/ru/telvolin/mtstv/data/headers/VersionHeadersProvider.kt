/*
 * Builds three request headers from the installed package info and the OS release, and returns the
 * same map from every provide call.
 */
package ru.telvolin.mtstv.data.headers

import android.content.Context
import android.os.Build
import ru.telvolin.mtstv.core.networking.api.clients.providers.HeadersProvider

/**
 * The app's version headers: the installed version name and code, and the Android release.
 */
class VersionHeadersProvider(
    private val context: Context
) : HeadersProvider {

    /**
     * Read once, on the first provide call, and reused by every later call.
     */
    private val headers: Map<String, String> by lazy {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // A null versionName becomes an empty header value.
        @Suppress("DEPRECATION")
        mapOf(
            "X-App-Version" to (info.versionName ?: ""),
            "X-App-Version-Code" to info.versionCode.toString(),
            "X-Os-Version" to Build.VERSION.RELEASE,
        )
    }

    override fun provide(): Map<String, String> = headers
}
