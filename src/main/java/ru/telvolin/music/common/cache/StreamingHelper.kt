package ru.telvolin.music.common.cache

import io.reactivex.Observable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.telvolin.music.common.cache.downloader.Downloader
import ru.telvolin.music.data.audio.Track

/** Runs track downloads off the caller's thread, one at a time, and reports each as an event. */
object StreamingHelper {

    @JvmField
    val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

    /** A download runs when subscribed; disposing the subscription cancels it. */
    @JvmStatic
    fun download(downloader: Downloader, track: Track): Observable<DownloadResultEvent> =
        Observable.create(DownloadOnSubscribe(downloader, track)).cast(DownloadResultEvent::class.java)

    /** The source a failed download came from, when the failure names it. */
    @JvmStatic
    fun resolveSourceId(throwable: Throwable): String? = (throwable as? FileLengthNotMatchException)?.sourceId

    class DownloadResultEvent(@JvmField val result: DownloadResult, @JvmField val track: Track)
}
