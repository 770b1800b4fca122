/*
 * Serves config values from local storage and keeps them fresh through the updater, serialising
 * get calls with a mutex.
 */
package ru.telvolin.waterbasesdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.telvolin.waterbasesdk.storage.IConfigGetter
import ru.telvolin.waterbasesdk.updater.IConfigUpdater

class WaterbaseService internal constructor(
    internal val configGetter: IConfigGetter,
    internal val configUpdater: IConfigUpdater,
) {

    internal var job: Job? = null
    private val mutex = Mutex()
    internal val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun <T : Any> get(key: String, defaultValue: T): T {
        // дожидаемся завершения предыдущей операции
        return mutex.withLock {
            job?.join()

            // The lookup is keyed by the default's runtime class.
            var result: T? = configGetter.get(key, defaultValue::class)

            val newJob = coroutineScope.launch {
                if (result != null) {
                    // Launched in the outer scope, not as a child, so newJob finishes without
                    // waiting for this background refresh.
                    coroutineScope.launch { configUpdater.update(false) }
                } else {
                    // Missing value: force an update and wait for it, then read again; if still
                    // missing, the default is returned.
                    configUpdater.update(true)
                    result = configGetter.get(key, defaultValue::class)
                }
            }

            job = newJob
            newJob.join()
            job = null

            result ?: defaultValue
        }
    }

    // вспомогательный метод чтобы запихнуть первый запрос за конфигом а не заставлять кого-то звать get
    fun tryGet() {
        // Fire-and-forget unforced refresh that returns at once.
        coroutineScope.launch { configUpdater.update(false) }
    }
}
