/*
 * Hands out one serialized subject, so results may be published from any thread and reach only the
 * subscribers present at the time.
 */
package ru.telvolin.music.common.cache

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.telvolin.music.data.audio.Track

/** How each track's caching ended. */
object DownloadResultBus {

    class Event(@JvmField val result: DownloadResult, @JvmField val track: Track)

    private val subject: Subject<Event> = PublishSubject.create<Event>().toSerialized()

    @JvmStatic
    fun subject(): Subject<Event> = subject
}
