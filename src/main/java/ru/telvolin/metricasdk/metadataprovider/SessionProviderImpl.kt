/*
 * Holds session state: an atomic session id that starts unset and an atomic count starting at one.
 */
package ru.telvolin.metricasdk.metadataprovider

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class SessionProviderImpl(
    val idGenerator: IdGenerator
) : SessionProvider {

    val _sessionId: AtomicReference<String?> = AtomicReference(null)
    val _sessionCount: AtomicInteger = AtomicInteger(1)

}
