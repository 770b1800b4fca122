package ru.telvolin.music.network.connectivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes when the app goes to the foreground to refresh the internet connection state.
 */
class AppLifecycleObserver(private val connectivityPublisher: ConnectivityPublisher) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME fires on every return to the foreground, so connectivity is re-read each time.
        if (event == Lifecycle.Event.ON_RESUME) {
            connectivityPublisher.refresh()
        }
    }
}
