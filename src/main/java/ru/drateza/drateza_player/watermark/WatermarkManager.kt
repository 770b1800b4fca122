/*
 * Shows a watermark view over a player container on a repeating timer. attach must run first to
 * store the container and inflate the view once. start then launches a main-thread coroutine that
 * adds the view in the center, keeps it there for showDurationMs, removes it and waits
 * showPeriodSec before repeating. stop cancels that loop and removes the view, and a later start
 * begins a new loop on the same scope.
 */
package ru.drateza.drateza_player.watermark

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import atv.version.mts.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class WatermarkManager(
    private val params: WatermarkParams
) {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var watermarkView: View? = null
    private var playerView: FrameLayout? = null
    /**
     * The running show/hide loop; null until the first start.
     */
    private var timerJob: Job? = null

    /** Shows the watermark over [playerContainer]; its view is the player_watermark layout. */
    fun attach(playerContainer: FrameLayout) {
        playerView = playerContainer
        // Inflates only once, so re-attaching to another container reuses the same view;
        // attachToRoot is false, so the view stays off screen until the loop adds it.
        if (watermarkView == null) {
            watermarkView = LayoutInflater.from(playerContainer.context)
                .inflate(R.layout.player_watermark, playerContainer, false)
        }
    }

    /** Starts the show/hide cycle unless one is running. */
    fun start() {
        // A null job gives null, which is not true, so the first call starts the loop; repeat
        // calls while it runs do nothing.
        if (timerJob?.isActive != true) startWatermarkCycle()
    }

    /** Stops the cycle and takes the watermark off the player. */
    fun stop() {
        timerJob?.cancel()
        // Needed because cancelling during the show delay would otherwise leave the view added.
        playerView?.removeView(watermarkView)
    }


    private fun startWatermarkCycle() {
        // Cancels any earlier loop so only one ever adds and removes the view.
        timerJob?.cancel()
        timerJob = scope.launch(Dispatchers.Main) {
            while (isActive) {
                // Применяем параметры
                val alpha = (100 - params.transparency) / 100f
                watermarkView?.alpha = alpha
                // INVISIBLE hides that image but keeps its space in the layout.
                if (params.watermarkType == WatermarkType.MOBILE) watermarkView?.findViewById<ImageView>(R.id.watermark_tv)?.visibility = View.INVISIBLE
                // If attach has not run, playerView is null and nothing is added, but the timers
                // still run.
                playerView?.addView(watermarkView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                })


                delay(params.showDurationMs)
                playerView?.removeView(watermarkView)

                // Ожидание следующего периода
                val periodMs = TimeUnit.SECONDS.toMillis(params.showPeriodSec)
                delay(periodMs)
            }
        }
    }
}
