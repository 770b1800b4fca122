package ru.telvolin.metricasdk.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.telvolin.metricasdk.metadataprovider.MessageCountProvider
import ru.telvolin.metricasdk.metadataprovider.MessageCountProviderImpl
import ru.telvolin.metricasdk.metadataprovider.SessionProvider
import ru.telvolin.metricasdk.metadataprovider.SessionProviderImpl

/**
 * Starts a new session each time the app comes back to the foreground: the next event gets a
 * fresh session id, the session counter grows and the message counter starts again.
 */
internal class AppLifecycleObserver(
    private val sessionProvider: SessionProvider,
    private val messageCountProvider: MessageCountProvider,
) : DefaultLifecycleObserver {

    private var wasInBackground = false

    override fun onStop(owner: LifecycleOwner) {
        wasInBackground = true
    }

    override fun onStart(owner: LifecycleOwner) {
        if (!wasInBackground) return
        wasInBackground = false
        val sessions = sessionProvider as SessionProviderImpl
        sessions._sessionId.set(null)
        sessions._sessionCount.incrementAndGet()
        (messageCountProvider as MessageCountProviderImpl).count.set(0)
    }
}
