/*
 * Gathers several single-method callbacks for media playback and RxJava into one object for each
 * player library. The media3 class supplies a DRM provider that falls back to a dummy DRM, a codec
 * selector that forwards to MediaCodecUtil, an extractors factory with only a program stream
 * extractor, a data source factory with a dummy source, and Rx transformers. Its three-argument
 * function packs a playback memento, a player state and a queue event into a Triple. The ExoPlayer
 * 2 class repeats only the DRM provider and the codec selector. Neither class holds any fields, so
 * one instance can serve any number of callers.
 */
package ru.valvonex.mapi

import android.media.UnsupportedSchemeException
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ts.PsExtractor
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DummyDataSource
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler
import io.reactivex.functions.Function3
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import kotlin.Triple
import ru.telvolin.music.common.media.player.Player
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento
import ru.elsavo.common_api.RxSchedulersProvider
import java.util.UUID

/**
 * The three apply overloads differ by parameter type, so each Rx interface resolves to its own
 * method even though they share a name.
 */
class RxUtilsLambda0 : 
    ExoMediaDrm.Provider,
    MediaCodecSelector,
    ExtractorsFactory,
    DataSource.Factory,
    ObservableTransformer<Any?, Any?>,
    Function3<Any?, Any?, Any?, Any?>,
    CompletableTransformer {

    /**
     * When the platform cannot create a DRM for this uuid, the UnsupportedDrmException is logged
     * and a DummyExoMediaDrm is returned, so the caller gets an object instead of the exception.
     * Exceptions of other types still propagate.
     */
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm = try {
        FrameworkMediaDrm.newInstance(uuid)
    } catch (e: UnsupportedDrmException) {
        Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        DummyExoMediaDrm()
    }

    /**
     * Subscription and observation both use the IO scheduler, so upstream work and downstream
     * callbacks run off the caller's thread. The requireNonNull check makes a null scheduler fail
     * before the operator is built.
     */
    override fun apply(completable: Completable): CompletableObserveOn {
        val subscribed = completable.subscribeOn(RxSchedulersProvider.ioScheduler)
        val io: Scheduler = RxSchedulersProvider.ioScheduler
        Functions.requireNonNull(io, "scheduler is null")
        return CompletableObserveOn(subscribed, io)
    }

    override fun createDataSource(): DataSource = DummyDataSource()
    /**
     * A fresh single-element array is made on each call. Media in any container other than MPEG
     * program stream finds no extractor here.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(PsExtractor())
    /**
     * The order and filtering of decoders are exactly those that MediaCodecUtil returns.
     */
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)

    override fun apply(observable: Observable<Any?>): ObservableSource<Any?> =
        RxUtils.transformObservable(observable)

    /**
     * The argument order is fixed. A QueueEvent passed first, for example, throws
     * ClassCastException.
     */
    override fun apply(a: Any?, b: Any?, c: Any?): Any =
        Triple(a as PlaybackMemento, b as Player.State, c as QueueEvent)
}

// The ExoPlayer 2 provider and selector declare the same methods as their media3 counterparts
// with incompatible return types, so they live in their own class.
class RxUtilsExoPlayer2Lambda0 :
    com.google.android.exoplayer2.drm.ExoMediaDrm.Provider,
    com.google.android.exoplayer2.mediacodec.MediaCodecSelector {

    /**
     * Both UnsupportedSchemeException and any other Exception from the constructor are caught, so
     * a failure always ends in the log line and a dummy DRM.
     */
    override fun acquireExoMediaDrm(uuid: UUID): com.google.android.exoplayer2.drm.ExoMediaDrm {
        try {
            return com.google.android.exoplayer2.drm.FrameworkMediaDrm(uuid)
        } catch (e: UnsupportedSchemeException) {
            com.google.android.exoplayer2.drm.UnsupportedDrmException(com.google.android.exoplayer2.drm.UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e)
        } catch (e: Exception) {
            com.google.android.exoplayer2.drm.UnsupportedDrmException(com.google.android.exoplayer2.drm.UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e)
        }
        // Reached only after the constructor threw, because the success path returns from inside
        // the try.
        android.util.Log.e(
            "FrameworkMediaDrm",
            "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid."
        )
        return com.google.android.exoplayer2.drm.DummyExoMediaDrm()
    }

    /**
     * The list elements come from the ExoPlayer 2 codec utility, so they match the declared type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<com.google.android.exoplayer2.mediacodec.MediaCodecInfo> =
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
}
