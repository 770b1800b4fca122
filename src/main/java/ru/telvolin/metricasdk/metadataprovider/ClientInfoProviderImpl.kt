/*
 * Returns the product id stored as manifest meta-data, caching the resolved string in the
 * extractor's shared map so later calls skip the package manager lookup.
 */
package ru.telvolin.metricasdk.metadataprovider

import android.content.pm.PackageManager

import ru.telvolin.metricasdk.utils.PackageManagerExtractor
import ru.telvolin.metricasdk.utils.PackageManagerExtractorImpl

internal class ClientInfoProviderImpl(
    val packageManagerExtractor: PackageManagerExtractor,
    val androidIdProvider: AndroidIdProvider
) : ClientInfoProvider {

    override fun getProductId(): String {
        // Works only with the concrete extractor; any other implementation throws
        // ClassCastException here.
        val extractor = packageManagerExtractor as PackageManagerExtractorImpl
        val key = "KION_METRICA_AUTH_TOKEN"
        val metaCacheMap = extractor.metaCacheMap
        return if (metaCacheMap.containsKey(key)) {
            // A key cached with a null value yields an empty string.
            metaCacheMap[key] ?: ""
        } else {
            // The meta-data entry holds a string resource id; resolve it once and cache the value
            val androidContext = extractor.androidContext
            val applicationInfo = androidContext.packageManager.getApplicationInfo(
                androidContext.packageName,
                PackageManager.GET_META_DATA
            )
            val tokenRes = applicationInfo.metaData.getInt(key)
            val token = androidContext.getString(tokenRes)
            // Reached only after both lookups succeed, so a thrown lookup leaves no entry and the
            // next call retries.
            metaCacheMap[key] = token
            token
        }
    }

}
