/*
 * Packs a case number and up to three captured values into one Runnable, and each run performs a
 * single deferred action for that case. The cases cover fragment view animations and transitions,
 * Media3 and ExoPlayer 2 analytics and listener dispatch, Firebase intent handling, Retrofit
 * callback delivery, and forwarding to static helpers in the app's own classes. run casts the
 * values back to the types the chosen case expects. The code that builds an instance must pass
 * them in that order and with those types, or run fails with a ClassCastException, or with a
 * NullPointerException where a value is unwrapped with !!.
 */
package ru.valvonex.mapi

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Pair
import android.view.View
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.MediaPeriodQueue
import androidx.media3.exoplayer.MediaSourceList
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.`DefaultAnalyticsCollector$$ExternalSyntheticLambda16`
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.ima.AdTagLoader
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.room.QueryInterceptorDatabase
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFi1lSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.EnhancedIntentService
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function0
import retrofit2.Callback
import retrofit2.`DefaultCallAdapterFactory$ExecutorCallbackCall$1`
import retrofit2.Response
import ru.valvonex.exodownloader.ExoDownloadManager
import ru.valvonex.models.AppLog
import ru.valvonex.player.cache.VideoCacheProviderImpl
import ru.valvonex.storage.PersistCache
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.tools.imagefetcher.ImageCache
import ru.valvonex.utils.ThreadUtils

// One Runnable shared by several lambdas; `$r8$classId` selects which body runs.
class `RxUtils$$ExternalSyntheticLambda10`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Any?
) : Runnable {

    /**
     * The casts are unchecked because the fields are typed Any?, so a mismatched value is detected
     * only when run executes, not when the object is built.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun run() {
        // The case number is fixed at construction, and each run executes exactly one branch.
        // Numbers 0 to 28 have their own branches, and any other value, including a negative one,
        // falls to the last branch.
        when (`$r8$classId`) {
            // Passes a stack trace, a thread and an untyped third value unchanged to an RxUtils
            // helper.
            0 -> RxUtils.`$r8$lambda$KKd5qrlnNw3_BOcv_8gH83ptBrQ`(`f$0` as Array<StackTraceElement>?, `f$1` as Thread?, `f$2`)
            // Applies an operation's final state to its fragment view only if the operation is
            // still in the pending list, then removes it. If the operation is already gone,
            // nothing happens.
            1 -> {
                val pendingAnimations = `f$0` as MutableList<Any?>
                val operation = `f$1` as SpecialEffectsController.Operation
                val controller = `f$2` as DefaultSpecialEffectsController
                if (pendingAnimations.contains(operation)) {
                    pendingAnimations.remove(operation)
                    // mView is read as a non-null View, so the fragment must still hold its view
                    // when this runs.
                    val view: View = operation.fragment.mView
                    val finalState = operation.finalState
                    finalState.applyState(view)
                }
            }
            2 -> {
                val impl = `f$0` as FragmentTransitionImpl
                val view = `f$1` as View?
                val bounds = `f$2` as Rect
                // Fills bounds in place with the view's rectangle on screen, using the static
                // helper.
                FragmentTransitionImpl.getBoundsOnScreen(bounds, view)
            }
            3 -> {
                val controller = `f$0` as DefaultSpecialEffectsController
                val viewToAnimate = `f$1` as View?
                val animationInfo = `f$2` as DefaultSpecialEffectsController.AnimationInfo
                // The container ends the view transition first, and only then is the animation's
                // special effect marked complete.
                controller.container.endViewTransition(viewToAnimate)
                animationInfo.completeSpecialEffect()
            }
            // Rebuilds the analytics tracker's picture of the Media3 period queue. The queue's
            // collector must be a DefaultAnalyticsCollector with a player set, or the cast or the
            // !! fails.
            4 -> {
                val queue = `f$0` as MediaPeriodQueue
                val mediaPeriodBuilder = `f$1` as ImmutableList.Builder<MediaSource.MediaPeriodId>
                val periodId = `f$2` as MediaSource.MediaPeriodId?
                val mediaPeriodList = mediaPeriodBuilder.build()
                val analyticsCollector = queue.analyticsCollector as DefaultAnalyticsCollector
                val player: Player = analyticsCollector.player!!
                val mediaPeriodQueueTracker = analyticsCollector.mediaPeriodQueueTracker
                mediaPeriodQueueTracker.mediaPeriodQueue = ImmutableList.copyOf(mediaPeriodList)
                // With an empty list, the playing and reading periods keep their old values.
                // Otherwise the first entry becomes the playing period and periodId, which must
                // then be non-null, becomes the reading period. For example, a list [A, B] with
                // periodId B gives playing A and reading B.
                if (!mediaPeriodList.isEmpty()) {
                    mediaPeriodQueueTracker.playingMediaPeriod = mediaPeriodList[0]
                    mediaPeriodQueueTracker.readingMediaPeriod = periodId!!
                }
                // The current player period is looked up only when none is set yet. The search
                // uses the player's state against the new queue and the playing period.
                if (mediaPeriodQueueTracker.currentPlayerMediaPeriod == null) {
                    mediaPeriodQueueTracker.currentPlayerMediaPeriod = DefaultAnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, mediaPeriodQueueTracker.mediaPeriodQueue, mediaPeriodQueueTracker.playingMediaPeriod, mediaPeriodQueueTracker.period)
                }
                // Timelines are refreshed last so they reflect the queue and periods just
                // assigned. The player must be an ExoPlayerImpl here.
                mediaPeriodQueueTracker.updateMediaPeriodTimelines((player as ExoPlayerImpl).currentTimeline)
            }
            // Reports a DRM session manager error to the owning list's analytics collector. The
            // pair supplies the window index first and the media period id second.
            5 -> {
                val forwardingListener = `f$0` as MediaSourceList.ForwardingEventListener
                val event = `f$1` as Pair<*, *>
                val exception = `f$2` as Exception?
                val eventListener: AnalyticsCollector = forwardingListener.`this$0`.eventListener
                (eventListener as DefaultAnalyticsCollector).onDrmSessionManagerError(event.first as Int, event.second as MediaSource.MediaPeriodId?, exception)
            }
            // Sends an input format event under code 1009 through the player's analytics
            // collector. The event is stamped with the reading period's event time, and the final
            // argument 1 selects a different branch of the shared event lambda than the 0 used in
            // case 10.
            6 -> {
                val dispatcher = `f$0` as AudioRendererEventListener.EventDispatcher
                val format = `f$1` as Format?
                val decoderReuseEvaluation = `f$2` as DecoderReuseEvaluation?
                val listener: AudioRendererEventListener = dispatcher.listener!!
                // The dispatcher's listener must be non-null and must be an
                // ExoPlayerImpl.ComponentListener, whose this$0 is the owning player.
                val exoPlayer = (listener as ExoPlayerImpl.ComponentListener).`this$0`
                val analyticsCollector = exoPlayer.analyticsCollector as DefaultAnalyticsCollector
                val eventTime = analyticsCollector.generateReadingMediaPeriodEventTime()
                analyticsCollector.sendEvent(eventTime, 1009, `DefaultAnalyticsCollector$$ExternalSyntheticLambda16`(eventTime, format, decoderReuseEvaluation, 1))
            }
            // Hands a DRM error to one listener, tagged with the dispatcher's window index and
            // media period id.
            7 -> {
                val dispatcher = `f$0` as DrmSessionEventListener.EventDispatcher
                val drmSessionEventListener = `f$1` as DrmSessionEventListener
                val exception = `f$2` as Exception?
                drmSessionEventListener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception)
            }
            // Hands a downstream format change to one listener, tagged with the dispatcher's
            // window index and media period id.
            8 -> {
                val dispatcher = `f$0` as MediaSourceEventListener.EventDispatcher
                val mediaSourceEventListener = `f$1` as MediaSourceEventListener
                val mediaLoadData = `f$2` as MediaLoadData?
                mediaSourceEventListener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData)
            }
            // Routes an ad preparation failure to the ad tag loader registered for this ads
            // source. Nothing happens if the loader or that tag loader has no player.
            9 -> {
                val prepareListener = `f$0` as AdsMediaSource.AdPrepareListener
                val mediaPeriodId = `f$1` as MediaSource.MediaPeriodId
                val exception = `f$2` as IOException?
                val adsMediaSource = prepareListener.`this$0`
                val adsLoader: AdsLoader = adsMediaSource.adsLoader
                // The ad group and the position within it come from the failed period's id and
                // identify which ad could not be prepared.
                val adGroupIndex = mediaPeriodId.adGroupIndex
                val adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup
                val imaAdsLoader = adsLoader as ImaAdsLoader
                if (imaAdsLoader.player != null) {
                    // The map must hold an entry for this ads source, or !! throws.
                    val adTagLoader = imaAdsLoader.adTagLoaderByAdsMediaSource[adsMediaSource]!! as AdTagLoader
                    if (adTagLoader.player != null) {
                        try {
                            adTagLoader.handleAdPrepareError(adGroupIndex, adIndexInAdGroup, exception)
                        } catch (e: RuntimeException) {
                            adTagLoader.maybeNotifyInternalError(e, "handlePrepareError")
                        }
                    }
                }
            }
            10 -> {
                val dispatcher = `f$0` as VideoRendererEventListener.EventDispatcher
                val format = `f$1` as Format?
                val decoderReuseEvaluation = `f$2` as DecoderReuseEvaluation?
                val listener: VideoRendererEventListener = dispatcher.listener!!
                val exoPlayer = (listener as ExoPlayerImpl.ComponentListener).`this$0`
                // The new video format is stored on the player before the event is sent, under
                // code 1017 with final argument 0.
                exoPlayer.videoFormat = format
                val analyticsCollector = exoPlayer.analyticsCollector as DefaultAnalyticsCollector
                val eventTime = analyticsCollector.generateReadingMediaPeriodEventTime()
                analyticsCollector.sendEvent(eventTime, 1017, `DefaultAnalyticsCollector$$ExternalSyntheticLambda16`(eventTime, format, decoderReuseEvaluation, 0))
            }
            11 -> {
                val database = `f$0` as QueryInterceptorDatabase
                val sqlQuery = `f$1` as String
                val inputArguments = `f$2` as List<*>
                throw NullPointerException()
            }
            // Passes the three values unchanged to a static helper of AFb1vSDK.
            12 -> AFb1vSDK.`$r8$lambda$4l4yWPSE2iOgkbmxs42frCH08_o`(`f$0` as AFb1vSDK?, `f$1` as Context?, `f$2` as Intent?)
            // Passes the three values unchanged to a static helper of AFi1aSDK.
            13 -> AFi1aSDK.`$r8$lambda$k4GOwGHzWxmscgRnjZiKXUK6z7c`(`f$0` as AFi1aSDK?, `f$1` as AFi1lSDK?, `f$2` as Runnable?)
            // Performs the same tracker rebuild as case 4 on ExoPlayer 2 types. Here the timeline
            // is read through the Player interface without casting to a concrete player.
            14 -> {
                val queue = `f$0` as com.google.android.exoplayer2.MediaPeriodQueue
                val mediaPeriodBuilder = `f$1` as ImmutableList.Builder<com.google.android.exoplayer2.source.MediaSource.MediaPeriodId>
                val periodId = `f$2` as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId?
                val mediaPeriodList = mediaPeriodBuilder.build()
                val analyticsCollector = queue.analyticsCollector as com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
                val player: com.google.android.exoplayer2.Player = analyticsCollector.player!!
                val mediaPeriodQueueTracker = analyticsCollector.mediaPeriodQueueTracker
                mediaPeriodQueueTracker.mediaPeriodQueue = ImmutableList.copyOf(mediaPeriodList)
                if (!mediaPeriodList.isEmpty()) {
                    mediaPeriodQueueTracker.playingMediaPeriod = mediaPeriodList[0]
                    mediaPeriodQueueTracker.readingMediaPeriod = periodId!!
                }
                if (mediaPeriodQueueTracker.currentPlayerMediaPeriod == null) {
                    mediaPeriodQueueTracker.currentPlayerMediaPeriod = com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, mediaPeriodQueueTracker.mediaPeriodQueue, mediaPeriodQueueTracker.playingMediaPeriod, mediaPeriodQueueTracker.period)
                }
                mediaPeriodQueueTracker.updateMediaPeriodTimelines(player.currentTimeline)
            }
            15 -> {
                val dispatcher = `f$0` as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val format = `f$1` as com.google.android.exoplayer2.Format?
                val decoderReuseEvaluation = `f$2` as com.google.android.exoplayer2.decoder.DecoderReuseEvaluation?
                val listener = dispatcher.listener
                // The one-argument and two-argument callbacks are both called, in that order, on
                // the same listener.
                listener.onAudioInputFormatChanged(format)
                listener.onAudioInputFormatChanged(format, decoderReuseEvaluation)
            }
            16 -> {
                val dispatcher = `f$0` as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val drmSessionEventListener = `f$1` as com.google.android.exoplayer2.drm.DrmSessionEventListener
                val exception = `f$2` as Exception?
                drmSessionEventListener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception)
            }
            17 -> {
                val dispatcher = `f$0` as com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher
                val mediaSourceEventListener = `f$1` as com.google.android.exoplayer2.source.MediaSourceEventListener
                val mediaLoadData = `f$2` as com.google.android.exoplayer2.source.MediaLoadData?
                mediaSourceEventListener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData)
            }
            18 -> {
                val dispatcher = `f$0` as com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                val format = `f$1` as com.google.android.exoplayer2.Format?
                val decoderReuseEvaluation = `f$2` as com.google.android.exoplayer2.decoder.DecoderReuseEvaluation?
                val listener = dispatcher.listener
                // As in case 15, the one-argument callback runs before the one that also takes the
                // decoder reuse evaluation.
                listener.onVideoInputFormatChanged(format)
                listener.onVideoInputFormatChanged(format, decoderReuseEvaluation)
            }
            19 -> {
                val service = `f$0` as EnhancedIntentService
                val intent = `f$1` as Intent?
                val taskCompletionSource = `f$2` as TaskCompletionSource<Any?>?
                try {
                    // The finally block completes the task with a null result even if handleIntent
                    // throws, while the exception still propagates out of run.
                    service.handleIntent(intent)
                } finally {
                    taskCompletionSource!!.setResult(null)
                }
            }
            20 -> {
                val executorCallback = `f$0` as `DefaultCallAdapterFactory$ExecutorCallbackCall$1`
                val callback = `f$1` as Callback<Any?>
                val response = `f$2` as Response<Any?>?
                val call = executorCallback.`this$0`
                // If the underlying call was canceled, the callback receives an
                // IOException("Canceled") instead of the response, even when a response exists.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    // The callback is given the outer call wrapper rather than the delegate, and
                    // the same holds for failures in case 21.
                    callback.onResponse(call, response)
                }
            }
            21 -> {
                val executorCallback = `f$0` as `DefaultCallAdapterFactory$ExecutorCallbackCall$1`
                val callback = `f$1` as Callback<Any?>
                val throwable = `f$2` as Throwable?
                callback.onFailure(executorCallback.`this$0`, throwable)
            }
            // Cases 22 to 28 each pass their three values unchanged to a static helper of the
            // class named in that case.
            22 -> ExoDownloadManager.`$r8$lambda$g0JrDpl_W8TXXMF1ov0y8CRi5Yk`(`f$0` as ExoDownloadManager?, `f$1` as Error?, `f$2` as Function0<*>?)
            23 -> IviHttpRequester.`$r8$lambda$uq4yCFTh5wYQhH9A__CoGeja_rw`(`f$0` as String?, `f$1` as String?, `f$2` as AppLog?)
            24 -> VideoCacheProviderImpl.`$r8$lambda$GWfd1A480LT8meQHvTz7PGoeO_c`(`f$0` as VideoCacheProviderImpl?, `f$1` as String?, `f$2` as String?)
            25 -> PersistCache.`$r8$lambda$zoPmlPsRx_whYhpc_5Ilyyq3eHo`(`f$0` as PersistCache?, `f$1` as String?, `f$2` as ByteArray?)
            26 -> PreferencesManager.`$r8$lambda$XIBGGVw2rAPFt6QLync1RMKQrGU`(`f$0` as PreferencesManager?, `f$1` as String?, `f$2` as String?)
            27 -> PreferencesManager.`$r8$lambda$cBZHYtNvDC_TliogtjWh3t30p_w`(`f$0` as PreferencesManager?, `f$1` as String?, `f$2` as Set<*>?)
            28 -> ImageCache.`$r8$lambda$vUEydhg9fvLc8yLcDD5qd98gu3o`(`f$0` as ImageCache?, `f$1` as String?, `f$2` as Bitmap?)
            else -> ThreadUtils.`$r8$lambda$CHj_c0Xd8x0iUnxegjTI77hAh54`(`f$0` as AtomicReference<*>?, `f$1` as Callable<*>?, `f$2` as CountDownLatch?)
        }
    }
}
