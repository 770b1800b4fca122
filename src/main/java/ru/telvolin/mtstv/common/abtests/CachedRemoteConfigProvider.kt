/*
 * Wraps another RemoteConfigProvider so that a parameter, once read through getParameter, keeps
 * the same value for the life of this instance. Those values live in a thread-safe map.
 * getAllValues overlays them on the parent's current list. observeForUpdates and updateValues
 * delegate unchanged and never clear the map.
 */
package ru.telvolin.mtstv.common.abtests

import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.ab_features.core.entity.RemoteConfigParameter

class CachedRemoteConfigProvider(
    private val parentProvider: RemoteConfigProvider,
    private val saveToCache: Boolean = true
) : RemoteConfigProvider {

    /**
     * Keyed by parameter name. It is filled only by getParameter when saveToCache is true, and no
     * entry is ever removed.
     */
    private val sessionValuesMap = ConcurrentHashMap<String, String>()

    override fun getAllValues(): List<RemoteConfigParameter> {
        // The Java contract returns a raw list; its elements are RemoteConfigParameter.
        @Suppress("UNCHECKED_CAST")
        return (parentProvider.getAllValues() as List<RemoteConfigParameter>).map { remoteParameter ->
            if (sessionValuesMap.containsKey(remoteParameter.key)) {
                // If "x" was read earlier as "A" and the parent now reports "B", the list holds
                // "A". The non-null assertion holds because entries are never removed.
                RemoteConfigParameter(remoteParameter.key, sessionValuesMap[remoteParameter.key]!!)
            } else {
                remoteParameter
            }
        }
    }

    override fun getParameter(parameterName: String, default: String): String {
        return if (sessionValuesMap.containsKey(parameterName)) {
            sessionValuesMap[parameterName]!!
        } else {
            // The parent's result is stored even when it is the default. So after
            // getParameter("k", "1") returns "1", a call to getParameter("k", "2") also returns
            // "1".
            parentProvider.getParameter(parameterName, default).also {
                if (saveToCache) {
                    sessionValuesMap[parameterName] = it
                }
            }
        }
    }

    override fun observeForUpdates(): Observable<*> {
        return parentProvider.observeForUpdates()
    }

    /**
     * Only the parent refreshes. Keys already cached still return their earlier values.
     */
    override fun updateValues() {
        parentProvider.updateValues()
    }
}
