package ru.telvolin.music.common.cache.queue

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.telvolin.music.data.audio.Track

/**
 * Changes of the download queue (tracks added, removed or cancelled) and, folded from them, what the
 * queue holds now.
 */
object DownloadQueueBus {

    enum class Action { NONE, ADDED, REMOVED, CANCELED }

    class Event(@JvmField val action: Action, @JvmField val tracks: Collection<Track>)

    /** The queue's content after [action]. */
    class ContentEvent(@JvmField val queue: Set<Track>, @JvmField val action: Action)

    private val events: Subject<Event> = PublishSubject.create<Event>().toSerialized()

    private val content = BehaviorSubject.createDefault(ContentEvent(emptySet(), Action.NONE))

    init {
        events.scan(content.value!!) { old, event ->
            val queue = LinkedHashSet(old.queue)
            if (event.action == Action.ADDED) queue.addAll(event.tracks) else queue.removeAll(event.tracks.toSet())
            ContentEvent(queue, event.action)
        }.skip(1).subscribe(content)
    }

    @JvmStatic
    fun subject(): Subject<Event> = events

    /** The current content first, then each change. */
    @JvmStatic
    fun contentObservable(): Observable<ContentEvent> = content.hide()
}
