package ru.telvolin.music.common.cache

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.telvolin.music.data.audio.CacheInfo

/** How far each track's file download has come: its cache info after each written part. */
object DownloadProgressBus {

    class Event(@JvmField val cacheInfo: CacheInfo)

    private val subject: Subject<Event> = PublishSubject.create<Event>().toSerialized()

    @JvmStatic
    fun publish(cacheInfo: CacheInfo) = subject.onNext(Event(cacheInfo))

    /** The events of one track, from now on. */
    @JvmStatic
    fun observable(trackId: String): Observable<Event> = subject.filter { it.cacheInfo.trackId == trackId }
}
