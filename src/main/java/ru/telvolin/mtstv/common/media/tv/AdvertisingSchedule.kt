/*
 * Runs an endless timed loop that overlays the advertising animation control on the TV player
 * view. It first waits a configurable start delay. On each pass it shows the animation only when
 * none of the listed controls is current, then waits the configurable periodicity before checking
 * again. Both delays are in milliseconds and come from the ads config provider.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.delay
import okhttp3.internal.toLongOrDefault
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.media.tv.controls.advertising_animation.AdvertisingAnimationView
import ru.telvolin.mtstv.common.media.tv.controls.autodisableBrowsing.AutoDisableBrowsingView
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgView
import ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl.NumberSwitcherControlView
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerControlsView

suspend fun runAdvertisingSchedule(view: TvPlayerWithControlsView) {
    // A config value that doesn't parse as a Long falls back to 30000 ms, that is 30 seconds.
    val firstIterationDelay = (view.adsKionHitConfigsUseCase.configParameterProvider as ConfigParameterProviderImpl)
        .getConfigParameter("kion_hit_ads_start")
        .toLongOrDefault(30000L)
    delay(firstIterationDelay)
    // The loop ends only when the calling coroutine is cancelled, and each delay is a cancellation
    // point.
    while (true) {
        // The ad animation is shown only when no other overlay control is on screen
        if (view.currentControl !is AdvertisingAnimationView &&
            view.currentControl !is EpgView &&
            view.currentControl !is TvPlayerControlsView &&
            view.currentControl !is NumberSwitcherControlView &&
            view.currentControl !is AutoDisableBrowsingView
        ) {
            // Listing AdvertisingAnimationView in the check above keeps a second animation from
            // stacking on a running one.
            view.showControls(view.createAdvertisingAnimationControl())
        }
        // The periodicity is re-read on every pass, so a changed value applies from the next wait.
        // The default of 300000 ms is five minutes.
        delay(
            (view.adsKionHitConfigsUseCase.configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("kion_hit_ads_periodicity")
                .toLongOrDefault(300000L),
        )
    }
}
