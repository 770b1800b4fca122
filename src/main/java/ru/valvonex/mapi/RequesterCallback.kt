/*
 * Exposes one object through several callback interfaces: media3 and ExoPlayer listener events,
 * RxJava Consumer and Function, a datatransport critical section and the episodes-loaded listener.
 * It stores an int, two untyped references and a kind code. Each interface method casts first and
 * second to the types its call needs and forwards them, with number, to a player listener, a
 * static handler or the work scheduler. Only invoke reads kind. A caller must match the
 * constructor values to the interface that will actually be called, or the first cast throws
 * ClassCastException.
 */
package ru.valvonex.mapi

import androidx.collection.`ArraySetKt$$ExternalSyntheticOutline0`
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.CountDownLatch
import ru.valvonex.mapi.requester.RequesterAuthVerimatrix
import ru.valvonex.mapi.result.RequestResult
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Video
import ru.valvonex.player.model.EpisodesBlockRepository
import ru.valvonex.player.model.EpisodesHolderImpl

/** Shared callback; [kind] selects which listener call [invoke] makes. */
public class RequesterCallback : ListenerSet.Event<Any>, SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any>, Consumer<Any>, Function<Any, Any?>,
    EpisodesBlockRepository.OnEpisodesLoadedListener {
    /**
     * Picks the branch in invoke: 1 sends a media3 position discontinuity, 2 a media3 media item
     * transition, 4 an ExoPlayer position discontinuity; the other callbacks ignore it.
     */
    public val kind: Int
    /**
     * Passed on unchanged as the reason or index of the forwarded call, except in execute, which
     * adds one to it.
     */
    public val number: Int
    public val first: Any?
    public val second: Any?

    public constructor(number: Int, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.number = number
        this.first = first
        this.second = second
    }

    /**
     * Takes the same values as the first constructor in a different order, so call sites can use
     * whichever order matches their arguments.
     */
    public constructor(first: Any?, second: Any?, number: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.number = number
    }

    /**
     * Sets kind to 7, which no invoke branch handles; these instances serve onEpisodesLoaded,
     * which never reads kind.
     */
    public constructor(holder: EpisodesHolderImpl, number: Int, latch: CountDownLatch) {
        this.kind = 7
        this.first = holder
        this.number = number
        this.second = latch
    }

    override fun accept(value: Any) {
        // first may be null or an array of paid types, and second a nullable string; the emitted
        // value must be a RequestResult or the cast throws.
        Requester.onContentPaidTypesResult(first as Array<ContentPaidType>?, second as String?, number, value as RequestResult)
    }

    override fun apply(value: Any): Any? {
        val result = first as RequestResult?
        val text = second as String?
        return RequesterAuthVerimatrix.mapAuthResult(number, result, text, value as String)
    }

    /**
     * Schedules the next try rather than the current one: with number 2, the transport context is
     * rescheduled as attempt 3. It always returns null.
     */
    override fun execute(): Any? {
        val uploader = first as Uploader
        val transportContext = second as TransportContext
        val attempt = number + 1
        uploader.workScheduler.schedule(transportContext, attempt)
        return null
    }

    override fun invoke(listener: Any) {
        when (kind) {
            1 -> {
                val positionInfo = first as Player.PositionInfo
                val positionInfo2 = second as Player.PositionInfo
                val playerListener = listener as Player.Listener
                playerListener.onPositionDiscontinuity(positionInfo, positionInfo2, number)
            }
            2 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val mediaItem = second as MediaItem?
                (listener as AnalyticsListener).onMediaItemTransition(eventTime, mediaItem, number)
            }
            4 -> {
                // The ExoPlayer branch raises the reason-only overload first and then the overload
                // with both positions, so a listener that overrides either one still receives the
                // event.
                val positionInfo = first as com.google.android.exoplayer2.Player.PositionInfo
                val positionInfo2 = second as com.google.android.exoplayer2.Player.PositionInfo
                val playerListener = listener as com.google.android.exoplayer2.Player.Listener
                playerListener.onPositionDiscontinuity(number)
                playerListener.onPositionDiscontinuity(positionInfo, positionInfo2, number)
            }
            else -> {
                `ArraySetKt$$ExternalSyntheticOutline0`.m(listener)
                throw NullPointerException()
            }
        }
    }

    /**
     * All three stored values and the video array may be null; they go to the static handler
     * unchanged.
     */
    override fun onEpisodesLoaded(videos: Array<Video>?) {
        val holder = first as EpisodesHolderImpl?
        val latch = second as CountDownLatch?
        EpisodesHolderImpl.handleEpisodesLoaded(holder, number, latch, videos)
    }
}
