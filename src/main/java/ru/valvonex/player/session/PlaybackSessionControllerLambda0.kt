/*
 * Defers one long value and routes it by classId to one of three consumers: a static controller
 * method, a media3 audio event dispatcher, or an ExoPlayer 2 audio event dispatcher. target's type
 * must match the chosen id, or the cast in run fails.
 */
package ru.valvonex.player.session

import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.`DefaultAnalyticsCollector$$ExternalSyntheticLambda11`
import androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher

class PlaybackSessionControllerLambda0(val target: Any?, val value: Long, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            // For id 0, target is cast to a nullable Exception, so a null target reaches the
            // method as null.
            0 -> PlaybackSessionController.`$r8$lambda$riSrfg0qUEma3eUrL9m0EGpVAcQ`(value, target as Exception?)
            1 -> {
                val eventDispatcher = target as EventDispatcher
                val sdkInt = Util.SDK_INT
                val analyticsCollector =
                    (eventDispatcher.listener as ComponentListener).`this$0`.analyticsCollector as DefaultAnalyticsCollector
                val eventTime: EventTime = analyticsCollector.generateReadingMediaPeriodEventTime()
                // 1010: audio position advancing event
                analyticsCollector.sendEvent(
                    eventTime, 1010,
                    `DefaultAnalyticsCollector$$ExternalSyntheticLambda11`(eventTime, value, 0)
                )
            }
            else -> {
                // Any id other than 0 or 1 lands here, and the value goes straight to the
                // listener's onAudioPositionAdvancing.
                val eventDispatcher2 = target as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val sdkInt = com.google.android.exoplayer2.util.Util.SDK_INT
                eventDispatcher2.listener.onAudioPositionAdvancing(value)
            }
        }
    }
}
