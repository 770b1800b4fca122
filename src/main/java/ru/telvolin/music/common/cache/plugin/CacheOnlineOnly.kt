package ru.telvolin.music.common.cache.plugin

import io.reactivex.Observable
import ru.telvolin.music.common.cache.queue.DownloadQueueBus
import ru.telvolin.music.network.connectivity.ConnectivityInfo
import timber.log.Timber

/**
 * Caching runs only while the network the user allows is there: each change of the connection has
 * the download control look again at what to cache (it stops on going offline, and resumes after).
 */
class CacheOnlineOnly(connectivityInfoEvents: Observable<*>) {
    init {
        connectivityInfoEvents.map { it as ConnectivityInfo }
            .distinctUntilChanged()
            .skip(1)
            .subscribe({ DownloadQueueBus.subject().onNext(DownloadQueueBus.Event(DownloadQueueBus.Action.NONE, emptyList())) }, Timber::e)
    }
}
