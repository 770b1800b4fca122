/*
 * Builds an autoplay overlay for a video player. It stacks a player MotionLayout, inflated from
 * the thumbnail layout, over a next-title panel. The panel holds a countdown button, a
 * watch-credits button and a close button. Transition callbacks fade the panel in and out, and
 * each completed transition other than onscreen starts the countdown. The countdown is an Rx
 * interval of nextTimeout / 10 ticks, 10 ms apart, and its completion calls onNextVodButtonClick
 * with AUTO. The owner sets the callback fields, and onDetachedFromWindow resets them to no-ops.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import atv.version.mts.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.LambdaObserver

import java.util.concurrent.TimeUnit

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton
import ru.telvolin.mtstv.common.ui.VodDetailsDescriptionBuilder
import ru.telvolin.mtstv.common.ext.getRatingWithReplacedDot
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class VodAutoplayMotionLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so the owner can drive transitions. It is inflated with a null parent and then added
     * with explicit MATCH_PARENT params.
     */
    val playerMotionLayout: MotionLayout
    private val nextVodLayout: ConstraintLayout
    private val watchCreditsButton: TextView
    private val nextVodButton: ProgressButton

    /**
     * The owner assigns these callbacks; each defaults to a no-op and is reset to one on detach.
     */
    var attachKeyEvents: () -> Unit = {}
    var detachKeyEvents: () -> Unit = {}
    var onNextVodButtonClick: (cause: PlaybackStartCause) -> Unit = {}
    var onCrossVodButtonClick: () -> Unit = {}
    var sendPlayerButtonClick: (PlayerButton, Boolean) -> Unit =
        { _: PlayerButton, _: Boolean -> }
    var sendPlayerButtonShow: (PlayerButton) -> Unit = {}

    /**
     * stopNextVodButtonTimer resets the button only while this is non-null, and only detach sets
     * it back to null.
     */
    private var nextButtonTimerDisposable: LambdaObserver<Long>? = null
    /**
     * Countdown length in milliseconds: the default 10000 gives 1000 ticks, and setSwitchDelay
     * changes it.
     */
    private var nextTimeout = 10000
    private val layoutFullScreen = R.layout.motion_layout_vod_fullscrean
    private val layoutThumbnail = R.layout.motion_layout_vod_thumbnail

    var vodDetails: VodDetails? = null

    init {
        val parent = View.inflate(
            context,
            R.layout.layout_player_vod_motion,
            this
        ) as ConstraintLayout
        playerMotionLayout =
            View.inflate(context, layoutThumbnail, null) as MotionLayout
        parent.addView(
            playerMotionLayout,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        playerMotionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

            // progress: 1 - full height, 0 - thumbnail (layoutThumbnail)
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
                // Progress 1 hides the panel completely and refills its text from vodDetails.
                // Otherwise the credits button shows, a GONE panel becomes VISIBLE, and a visible
                // one fades, e.g. progress 0.25 gives alpha 0.75.
                if (progress == 1f) {
                    nextVodLayout.alpha = 1 - progress
                    vodDetails?.let { setNextVodDetails(it) }
                } else {
                    setWatchCreditsButtonVisibility(true)
                    if (!nextVodLayout.isVisible) nextVodLayout.isInvisible =
                        false else nextVodLayout.alpha = 1 - progress
                }
            }

            // Offscreen makes the panel GONE and onscreen hides it with the credits button. Any
            // state other than onscreen, offscreen included, starts the countdown.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                nextVodLayout.visibility =
                    if (currentId == R.id.offscreen) GONE else VISIBLE
                if (currentId == R.id.onscreen) {
                    nextVodLayout.isInvisible = true
                    setWatchCreditsButtonVisibility(false)
                } else {
                    startNextVodButtonTimer()
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) = Unit
        })

        nextVodLayout = findViewById(R.id.nextVodLayout)
        nextVodLayout.isInvisible = true

        watchCreditsButton = findViewById(R.id.watchCreditsButton)
        // Cancels the countdown and animates back to the start state.
        watchCreditsButton.setOnClickListener {
            sendPlayerButtonClick(PlayerButton.WATCH_TITLES, false)
            stopNextVodButtonTimer()
            playerMotionLayout.transitionToStart()
        }

        nextVodButton = findViewById(R.id.nextVodButton)
        // Matches the tick count of getTimerObservable so the button's range agrees with the
        // timer; setSwitchDelay keeps the two in step.
        nextVodButton.maxValue = (nextTimeout / 10).toLong()
        nextVodButton.setOnClickListener {
            stopNextVodButtonTimer()
            sendPlayerButtonClick(PlayerButton.NEXT_MOVIE, false)
            onNextVodButtonClick(PlaybackStartCause.NEXT_BUTTON)
        }
        // Losing focus cancels the countdown and restores the plain button.
        nextVodButton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) stopNextVodButtonTimer()
        }

        val exitCrossButton: ImageButton = findViewById(R.id.exitCrossButton)
        exitCrossButton.setOnClickListener {
            sendPlayerButtonClick(PlayerButton.CLOSE_AUTOPLAY, false)
            onCrossVodButtonClick()
        }
    }

    fun startNextVodButtonTimer() {
        // Disposing the previous subscription keeps only one countdown running when this is called
        // again.
        nextButtonTimerDisposable?.dispose()
        nextVodButton.initProgressBackground()
        // Ticks come on the main thread every 10 ms. Completion resets the button and starts the
        // next movie. The cast assumes subscribe(onNext) returns a LambdaObserver and throws if
        // not. Integer division gives 10 for tick 0, 9 for ticks 1 to 100 and 0 for tick 999.
        nextButtonTimerDisposable = getTimerObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Resets the button before starting the next title, so the countdown text does not
                // remain.
                stopNextVodButtonTimer()
                onNextVodButtonClick(PlaybackStartCause.AUTO)
            }
            .subscribe { tick: Long ->
                val seconds = ((nextTimeout - tick * 10) / 1000).toInt()
                val buttonText = String.format(
                    context.getString(R.string.vod_in_next_seconds),
                    seconds
                )
                // Ticks arriving after the view left the window leave the text unchanged.
                if (isAttachedToWindow) {
                    nextVodButton.text = buttonText
                }
            } as LambdaObserver<Long>
    }

    /**
     * Does nothing if no countdown was ever stored; otherwise it restores the plain background and
     * the next-movie label.
     */
    fun stopNextVodButtonTimer() {
        nextButtonTimerDisposable?.let {
            it.dispose()
            nextVodButton.setBackgroundWithoutProgress()
            nextVodButton.text = context.getString(R.string.titre_buttons_next_movie)
        }
    }

    // Ticks every 10 ms, nextTimeout / 10 ticks in total
    private fun getTimerObservable(): Observable<Long> =
        Observable.intervalRange(
            0,
            (nextTimeout / 10).toLong(),
            0,
            10,
            TimeUnit.MILLISECONDS
        )

    private fun setWatchCreditsButtonVisibility(isVisible: Boolean) {
        watchCreditsButton.isVisible = isVisible
    }

    /**
     * Drops blank parts before joining, so a missing score ("" after the null fallback) leaves no
     * empty slot between dividers.
     */
    private fun setNextVodDetails(vodDetails: VodDetails) {
        val name: TextView = findViewById(R.id.nextVodTitle)
        val info: TextView = findViewById(R.id.nextVodInfo)
        name.text = vodDetails.title

        val details = listOf(
            (vodDetails.averageScore ?: "").getRatingWithReplacedDot(),
            VodDetailsDescriptionBuilder.getProduceDateIfNeeded(vodDetails),
            VodDetailsDescriptionBuilder.getVodDurationIfNeeded(vodDetails),
            VodDetailsDescriptionBuilder.getProduceZoneIfNeeded(vodDetails),
            VodDetailsDescriptionBuilder.getGenreIfNeeded(vodDetails)
        ).filter { it.isNotBlank() }

        info.text = details.joinToString(separator = VodDetailsDescriptionBuilder().divider)
    }

    /**
     * With animation, the player moves toward the end state and three buttons are reported shown.
     * Without it, the player is hidden, which also detaches key events.
     */
    fun onBackgroundReady(vodDetails: VodDetails, isNeedAnimation: Boolean) {
        setNextVodDetails(vodDetails)
        nextVodLayout.isVisible = true
        sendPlayerButtonShow(PlayerButton.NEXT_MOVIE)
        sendPlayerButtonShow(PlayerButton.CLOSE_AUTOPLAY)
        if (isNeedAnimation) {
            playerMotionLayout.transitionToEnd()
            setWatchCreditsButtonVisibility(true)
            sendPlayerButtonShow(PlayerButton.WATCH_TITLES)
        } else {
            setPlayerVisibility(false)
            setWatchCreditsButtonVisibility(false)
        }
    }

    /**
     * Задает видимость всему блоку проигрывателя: play/pause, следующий фильм, перемотки
     *
     * @param [isVisible] - видимость
     */
    fun setPlayerVisibility(isVisible: Boolean) {
        // Showing the player attaches key events and hides the panel; hiding it detaches them.
        playerMotionLayout.isVisible = isVisible
        if (isVisible) {
            attachKeyEvents()
            nextVodLayout.isInvisible = true
        } else {
            detachKeyEvents()
        }
    }

    /**
     * For example, 5000 gives 500 ticks and maxValue 500. A running countdown keeps its old tick
     * count, but its seconds text uses the new value.
     */
    fun setSwitchDelay(timeout: Int) {
        this.nextTimeout = timeout
        nextVodButton.maxValue = (nextTimeout / 10).toLong()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing stops further ticks and prevents doOnComplete from starting the next title
        // after detach.
        nextButtonTimerDisposable?.dispose()
        // Clears the owner callbacks and details so the detached view keeps no references to them.
        attachKeyEvents = {}
        detachKeyEvents = {}
        onNextVodButtonClick = {}
        onCrossVodButtonClick = {}
        sendPlayerButtonClick = { _, _ -> }
        sendPlayerButtonShow = {}
        vodDetails = null
        nextButtonTimerDisposable = null
    }
}
