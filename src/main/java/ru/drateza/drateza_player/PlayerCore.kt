/*
 * Ties a player client to an activity. It pauses and resumes playback on activity lifecycle and
 * audio focus events, and it answers noisy-audio and media-button events. It also keeps the system
 * music volume and the window brightness in step with the media provider's values. preparePlayer
 * must run first: it binds the client, view controllers and listeners, registers the receiver,
 * session and observers, and starts two main-thread collectors; attachToView then puts the overlay
 * into a container. Volume sync runs both ways, so two flags mark which side started a change and
 * swallow the echo from the other side; onDestroy undoes the setup once, guarded by isDisposed.
 */
package ru.drateza.drateza_player

import android.content.Context
import android.content.IntentFilter
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.base.CoreEventListener
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaProvider
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.base.PlayerListener
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.TouchedIntValue
import ru.drateza.drateza_player.extensions.dropIfIsExists
import ru.drateza.drateza_player.splash.SplashListener

/**
 * Implements PlayerListener so the view controllers can drive playback through it, and observes
 * the activity lifecycle through the ON_RESUME, ON_PAUSE and ON_DESTROY handlers below.
 */
class PlayerCore(
    internal var activity: FragmentActivity?,
    private val keyboardOrDpadEnabled: Boolean,
    internal val logger: Logger,
    splashListener: SplashListener,
    private val statisticsManager: PlayerStatisticsManager?,
) : PlayerListener, LifecycleObserver {
    private var playerViewControllers: List<PlayerViewController>? = null
    internal var playerClient: PlayerClient? = null
    /**
     * Set at the end of onDestroy, so a second destroy event does nothing.
     */
    private var isDisposed = false
    private var audiomanager: AudioManager? = null
    /**
     * True once a lifecycle pause has gone through sendActivityPausedToClient; the next resume
     * plays again (outside a rotation) and clears it.
     */
    private var isPausedByActivity = false
    /**
     * Set right before preparePlayer emits the window's own brightness, so the brightness observer
     * skips one value instead of writing it back to the window.
     */
    private var initBrightnessValueForMediaProvider = false
    /**
     * Set when a system volume change is pushed into the provider; the provider volume observer
     * clears it and skips the one echo that follows.
     */
    private var changeMediaProviderVolumeByAudioManager = false
    /**
     * Set when a provider volume change is written to the system stream;
     * onAudioManagerVolumeChanged clears it and skips the callback that write causes.
     */
    private var changeAudioManagerVolumeByMediaProvider = false
    private var interactionsController: UserInteractionsController? = null
    /**
     * Runs the volume and brightness collectors on the main thread; cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Merged with the listeners passed to preparePlayer; each is also told when the system refuses
     * a volume change.
     */
    var coreEventListeners: List<CoreEventListener>? = null


    /**
     * При событии onPause у activity запускаем таймер и ставим плеер на паузу не сразу,
     * а с задержкой pausePlayerAfterStopActivityMillis.
     * При событии onResume таймер останавливается и плеер продолжает проигрываться.
     */
    private var pausePlayerTimerJob: Job? = null
    /**
     * A resume that arrives within this window cancels the pending pause, so a short pause and
     * resume pair never stops playback.
     */
    private val pausePlayerAfterStopActivityMillis = 500L
    private var isPausedByAudioFocus = false
    private var pausedByAudioFocusAt = 0L
    /**
     * Example: focus lost at t = 0 and regained at t = 4 000 ms resumes playback; regained at t =
     * 6 000 ms it stays paused.
     */
    private val maxLoseAudioFocusWaitMillis = 5_000L

    private val onAudioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            logger.info("[PlayerCore] focusChange = " + focusChange)
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS,
                -> {
                    // Only a client that is playing or about to play is paused, so a loss while
                    // already paused leaves isPausedByAudioFocus false and a later gain will not
                    // start playback.
                    if (playerClient?.isGoingToPlayNow() == true) {
                        pause()
                        // Set after pause(), because pause() itself resets this flag to false.
                        isPausedByAudioFocus = true
                        pausedByAudioFocusAt = System.currentTimeMillis()
                    }
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    val timePassedFromLosing = System.currentTimeMillis() - pausedByAudioFocusAt
                    // Playback is resumed only if the focus was lost no longer than maxLoseAudioFocusWaitMillis ago
                    val isTimePassedFromLosingLessThanAllowedPeriod =
                        timePassedFromLosing <= maxLoseAudioFocusWaitMillis
                    val shouldContinuePlaying = isTimePassedFromLosingLessThanAllowedPeriod
                    val logLine =
                        "[PlayerCore] gonna gain focus but time passed from losing = $timePassedFromLosing ms (max wait $maxLoseAudioFocusWaitMillis ms), shouldContinuePlaying = $shouldContinuePlaying"
                    logger.info(logLine)

                    if (isPausedByAudioFocus && shouldContinuePlaying) {
                        play()
                    } else {
                        // When playback is not resumed here, the activity pause mark is cleared
                        // too, so the next onResume will not start playback either.
                        isPausedByActivity = false //чистим это значение
                    }
                }
            }
        }
    }

    /**
     * Calls pause() when audio becomes noisy, for example when headphones are unplugged;
     * registered in preparePlayer, detached and dropped in onDestroy.
     */
    private var audioSourceBroadcastReceiver: NoisyAudioStreamReceiver? =
        NoisyAudioStreamReceiver { pause() }
    private var mediaSession: MediaSession? = null

    /**
     * Always true, so lifecycle pauses and resumes do pause and play the client, except during
     * orientation changes.
     */
    private val managePlayerOnActivityLifecycleEvent = true

    /**
     * Built from the constructor's activity with a non-null assertion, so constructing the core
     * with a null activity throws.
     */
    private val audioManagerVolumeObserver =
        AudioVolumeObserver(activity!!)

    init {
        // Null when there is no activity; every use below is null-safe, and the volume helpers
        // fall back to 0.
        audiomanager =
            activity?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resumeByActivity() {
        // Read before the flag is reset at the end, so the client call and the play decision both
        // see whether this resume belongs to a rotation.
        val isOrientationChanges = playerClient?.isOrientationChanges ?: false
        playerClient?.isActivityResumed = true

        logger.info("[PlatformPlayerClient] PlayerCore onActivityResume. isActivityResumed = ${playerClient?.isActivityResumed} isOrientationChanges = ${isOrientationChanges}")
        //Останавливаем таймер отложенной паузы плеера
        stopTimerToPausePlayerAfterLifecycleEvent()

        playerClient?.onActivityResume(isOrientationChanges)

        // Plays only if the delayed pause actually fired; a resume inside the 500 ms window has
        // already cancelled the timer and finds this flag false, so playback simply went on.
        if (isPausedByActivity) {
            if (managePlayerOnActivityLifecycleEvent && !isOrientationChanges) {
                playerClient?.play()
            }
            // Cleared even when a rotation skipped the play call.
            isPausedByActivity = false
        }
        // Reset here so one rotation flag covers only one pause and resume pair.
        playerClient?.isOrientationChanges = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pauseByActivity() {
        val isOrientationChanges = playerClient?.isOrientationChanges ?: false
        playerClient?.isActivityResumed = false

        logger.info("[PlatformPlayerClient] PlayerCore onActivityPause. isActivityResumed = ${playerClient?.isActivityResumed} isOrientationChanges = ${isOrientationChanges}")

        // A playing client is paused after a delay; otherwise the client is told about the pause
        // at once.
        if (playerClient?.isGoingToPlayNow() == true) {
            // Cancels any earlier pending timer, so at most one delayed pause exists at a time.
            stopTimerToPausePlayerAfterLifecycleEvent()
            logger.info("[PlatformPlayerClient] PlayerCore startTimerToPausePlayerAfterLifecycleEvent")
            // The inner launch is a child of this job, so cancelling pausePlayerTimerJob during
            // the delay also prevents the main-thread pause.
            pausePlayerTimerJob = GlobalScope.launch {
                logger.info("[PlatformPlayerClient] PlayerCore pause timer before delay")
                delay(pausePlayerAfterStopActivityMillis)
                logger.info("[PlatformPlayerClient] PlayerCore pause timer after delay")
                // Runs the pause on the main thread, since GlobalScope itself uses the default
                // dispatcher.
                launch(Dispatchers.Main) {
                    logger.info("[PlatformPlayerClient] PlayerCore pause activity on main thread")
                    sendActivityPausedToClient()
                }
            }
        } else {
            // With nothing playing there is no delay; outside a rotation
            // maybeNeedDisposePlayerCauseOfDrm is also called.
            playerClient?.onActivityPause(isOrientationChanges)
            if (!isOrientationChanges) {
                playerClient?.maybeNeedDisposePlayerCauseOfDrm()
            }
        }
    }

    /**
     * Asserts playerClient is non-null, so it must run only while a client is bound; onDestroy
     * calls it before dropping the client. It sets isPausedByActivity even during a rotation,
     * where the client is not paused.
     */
    fun sendActivityPausedToClient() {
        playerClient?.onActivityPause(playerClient!!.isOrientationChanges)
        //TODO: Проверить нужно ли вообще паузить здесь если мы активити покинули?
        if (managePlayerOnActivityLifecycleEvent) {
            if (playerClient != null && !playerClient!!.isOrientationChanges) {
                playerClient?.pause()
            }
        }
        isPausedByActivity = true
    }

    /**
     * Only clears the field when no timer is pending.
     */
    fun stopTimerToPausePlayerAfterLifecycleEvent() {
        logger.info("[PlatformPlayerClient] PlayerCore stopTimerToPausePlayerAfterLifecycleEvent")
        pausePlayerTimerJob?.cancel()
        pausePlayerTimerJob = null
    }

    /**
     * Clears the focus flag, so a user or noisy-audio pause is never undone by a later focus gain;
     * the focus listener sets the flag again right after calling this.
     */
    override fun pause() {
        playerClient?.pause()
        isPausedByAudioFocus = false
        pausedByAudioFocusAt = System.currentTimeMillis()
    }

    override fun play() {
        // Playback starts only while the activity is resumed; otherwise the client is paused
        // instead, so a play request from the background leaves it paused.
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            // Focus is requested before each play so the focus listener stays registered; the
            // result is only logged and play goes ahead either way.
            requestAudioFocus()

            playerClient?.play()
            isPausedByAudioFocus = false
            pausedByAudioFocusAt = System.currentTimeMillis()
        } else {
            playerClient?.pause()
        }
    }

    /**
     * API 26 and above use AudioFocusRequest, older versions the stream-based call; both ask for
     * AUDIOFOCUS_GAIN with onAudioFocusChangeListener.
     */
    fun requestAudioFocus() {
        val focusRequestResponse =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(onAudioFocusChangeListener).build()
                audiomanager?.requestAudioFocus(audioFocusRequest)
            } else {
                audiomanager?.requestAudioFocus(
                    onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

        logger.info("[PlayerCore] focusRequestResponse = $focusRequestResponse")
    }

    override fun fetchProgress() {
        playerClient?.fetchProgress()
    }

    /**
     * Maps the music stream level to a 0–100 share of the stream range. Example: min 0, max 15,
     * current 6 gives 6 / 15 × 100 = 40. Below API 28 the minimum is taken as 0.
     */
    fun getAudioManagerVolumeInPercentages(): Int {
        val minVolumeAvailable =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audiomanager?.getStreamMinVolume(AudioManager.STREAM_MUSIC) ?: 0 else 0
        val max = audiomanager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        val current = audiomanager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val volumePercentage = ((current.toFloat() / (max - minVolumeAvailable)) * 100).toInt()
        return volumePercentage
    }

    /**
     * Applies a provider volume (0–100) to the system music stream, unless it is the echo of a
     * system change; the value is passed to statistics in both cases.
     */
    private val mediaProviderVolumeObserver: (value: TouchedIntValue) -> Unit = { it: TouchedIntValue ->
        if (changeMediaProviderVolumeByAudioManager) {
            changeMediaProviderVolumeByAudioManager = false
        } else {
            // Set before the write, so the system volume callback it causes is ignored by
            // onAudioManagerVolumeChanged.
            changeAudioManagerVolumeByMediaProvider = true

            val minVolumeAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                audiomanager?.getStreamMinVolume(AudioManager.STREAM_MUSIC) ?: 0
            } else {
                0
            }
            val max = audiomanager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
            // Example: value 40 with range 0–15 gives 15 × 0.4 = 6.0, so level 6; fractions are
            // truncated, so 45 (6.75) also gives 6.
            val volumeFromZeroToMax = ((max - minVolumeAvailable) * (it.value / 100.0f)).toInt()
            if (volumeFromZeroToMax == audiomanager?.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                // The stream level stays the same, so no stream volume change will follow.
                changeAudioManagerVolumeByMediaProvider = false
            }
            try {
                audiomanager?.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    volumeFromZeroToMax,
                    0
                )
            } catch (e: SecurityException) {
                // No write happened, so no callback will come to clear the flag.
                changeAudioManagerVolumeByMediaProvider = false
                // Volume change is not permitted: notify the core listeners
                coreEventListeners?.forEach {
                    it.onNeedDisableAudioService()
                }
            }
        }

        statisticsManager?.updateSoundData(null, it.value)
    }

    /**
     * Writes a provider brightness (0–100) to the window, divided by getSpeedByValue so values
     * below 100 dim faster. Example: 90 gives 90 / 1.5 / 100 = 0.6; 50 gives 50 / 2.0 / 100 =
     * 0.25; 100 gives 1.0.
     */
    private val mediaProviderBrightnessObserver: (value: TouchedIntValue) -> Unit =
        { it: TouchedIntValue ->
            logger.info("[PlayerCore] mediaProviderBrightnessObserver start")
            val logLine =
                "[PlayerCore] mediaProviderBrightnessObserver initBrightnessValueForMediaProvider = $initBrightnessValueForMediaProvider, it = $it"
            logger.info(logLine)
            if (initBrightnessValueForMediaProvider) {
                // Skips the value emitted in preparePlayer, which came from the window itself.
                initBrightnessValueForMediaProvider = false
            } else {
                val layout = activity?.window?.attributes
                val speed: Float = getSpeedByValue(it)
                layout?.screenBrightness = it.value / speed / 100f
                // The attributes are assigned back to the window so the new brightness takes
                // effect.
                activity?.window?.attributes = layout
                val endLog =
                    "[PlayerCore] mediaProviderBrightnessObserver end value = ${it.value}, br = ${activity?.window?.attributes?.screenBrightness}"
                logger.info(endLog)
            }
        }

    /**
     * The body runs once. The order matters: the pending pause near the end still needs
     * playerClient, which is dropped only afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        logger.info("[PlayerCore] PlayerCore dispose with client = false")
        if (!isDisposed) {
            try {
                // Exceptions are swallowed, for example when preparePlayer returned early and the
                // receiver was never registered.
                activity?.unregisterReceiver(audioSourceBroadcastReceiver)
            } catch (e: Exception) {
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A new request with the same gain and listener is built to abandon focus.
                val audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(onAudioFocusChangeListener).build()
                audiomanager?.abandonAudioFocusRequest(audioFocusRequest)
            } else {
                audiomanager?.abandonAudioFocus(onAudioFocusChangeListener)
            }
            // Unregisters the content observer only if one is set, then clears it.
            audioManagerVolumeObserver.audioStreamVolumeContentObserver?.also {
                audioManagerVolumeObserver.context?.contentResolver?.unregisterContentObserver(it)
                audioManagerVolumeObserver.audioStreamVolumeContentObserver = null
            }
            audioManagerVolumeObserver.context = null
            activity = null

            if (playerClient != null) {
                // Removes the interaction controller and, below, the view controllers from the
                // client's listeners; the listeners passed as coreEventListeners are not removed
                // here.
                val interactionsListeners = listOf(interactionsController as CoreEventListener)
                playerClient?.coreListeners = playerClient?.coreListeners?.toMutableList()?.minus(interactionsListeners)
            }
            playerViewControllers?.also {
                playerClient?.coreListeners = playerClient?.coreListeners?.toMutableList()?.minus(it)
            }
            playerClient?.onSurfaceDestroyed()

            // If the activity is already paused, a delayed pause that may still be pending is run
            // right now instead of being lost.
            val isNeedReleasePlayerClient = playerClient?.isActivityResumed == false
            logger.info("[PlayerCore] PlayerCore do need stop player cause activity paused = $isNeedReleasePlayerClient")
            if (isNeedReleasePlayerClient) {
                stopTimerToPausePlayerAfterLifecycleEvent()
                sendActivityPausedToClient()
            }

            playerViewControllers = null
            playerClient?.activity = null
            playerClient = null

            // Cancels the controller's timer, detaches its overlay and empties its views, controls
            // and stacks so no reference to the activity's views is kept.
            interactionsController?.also { controller ->
                controller.timerJob?.cancel()
                controller.timerJob = null
                (controller.overlayView?.parent as? ViewGroup)?.removeView(controller.overlayView)
                controller.hideAllPlayerControllers(true)
                controller.overlayView?.removeAllViews()
                controller.viewControllersContainer?.removeAllViews()
                controller.viewControllersContainer = null
                controller.videoView?.removeAllViews()
                controller.playerControls.forEach { it.dispose() }
                controller.playerControls = emptyList()
                controller.displayedPlayerControlStack.clear()
                controller.bottomSheerDialogs.clear()
                controller.currentDisplayedPlayerControl = null
            }
            interactionsController = null
            audiomanager = null
            audioSourceBroadcastReceiver?.onAudioBecomesNoisyCallback = null
            audioSourceBroadcastReceiver = null
            mediaSession?.release()
            mediaSession = null
            // Stops the volume and brightness collectors.
            coroutineScope.cancel()
            isDisposed = true
        }
    }

    internal fun getMediaProvider(): MediaProvider? {
        return playerClient?.mediaProvider
    }

    override fun currentPosition(): Long? = playerClient?.currentPosition()

    /**
     * Binds the client, the overlay controllers and the event listeners to this core, and
     * registers the noisy-audio receiver, the media session and the volume observer.
     */
    fun preparePlayer(
        playerClient: PlayerClient,
        playerViewControllers: List<PlayerViewController>,
        coreEventListeners: List<CoreEventListener>,
    ) {
        // Nothing is bound without an activity, for example after onDestroy.
        val activity = activity ?: return
        this.playerClient = playerClient
        playerClient.activity = activity
        this.playerViewControllers = playerViewControllers
        // Listeners registered before stay (the timeline view adds itself as it is made), the given ones join them.
        val listeners = ((this.coreEventListeners ?: emptyList()) + coreEventListeners).distinct()
        this.coreEventListeners = listeners
        // A new controller per call; it becomes the interaction listener of every view controller,
        // and the core becomes their player listener.
        val controller = UserInteractionsController(this, keyboardOrDpadEnabled, logger)
        controller.playerControls = playerViewControllers
        playerViewControllers.forEach {
            it.userInteractionListener = controller
            it.playerListener = this
        }
        interactionsController = controller
        // Passed in this order: the controller first, then the view controllers, then the merged
        // listeners.
        playerClient.addCoreListeners(listOf<CoreEventListener>(controller) + playerViewControllers + listeners)
        activity.registerReceiver(audioSourceBroadcastReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // The session routes media buttons to PlayerCoreMediaSessionCallback; it is released in
        // onDestroy.
        mediaSession = MediaSession(activity, "PlayerCore").apply {
            setCallback(PlayerCoreMediaSessionCallback(this@PlayerCore))
            isActive = true
        }
        audioManagerVolumeObserver.register(AudioManager.STREAM_MUSIC, PlayerCoreVolumeListener(this))
        // Set before the emission below, so the brightness observer does not write the same value
        // back.
        initBrightnessValueForMediaProvider = true
        // Emits the window brightness as 0–100: a negative value such as the unset -1 is clamped
        // to 0, and 0.6 becomes 60.
        playerClient.mediaProvider.currentBrightnessMutable.tryEmit(
            TouchedIntValue(((activity.window?.attributes?.screenBrightness ?: 1f).coerceIn(0f, 1f) * 100).toInt(), false)
        )
        // Pushes the current system volume into the provider before the collectors start.
        onAudioManagerVolumeChanged()
        // Both collectors run on the main dispatcher until onDestroy cancels the scope.
        coroutineScope.launch { observeVolumeLevel() }
        coroutineScope.launch { observeBrightnessLevel() }
    }

    /**
     * Adds the overlay (video view plus controller container) as the container's next child and
     * hands the video view to the client.
     */
    fun attachToView(container: ViewGroup) {
        // Needs preparePlayer first; before that nothing is attached.
        val controller = interactionsController ?: return
        container.addView(controller.overlayView)
        playerClient?.onSurfaceCreated(controller.videoView)
        playerClient?.onAttachedToView()
    }

    /**
     * The system volume changed: the media provider takes the new level unless the change came
     * from the provider itself.
     */
    fun onAudioManagerVolumeChanged() {
        // A change the provider started arrives here once; it is consumed and not pushed back into
        // the provider.
        if (changeAudioManagerVolumeByMediaProvider) {
            changeAudioManagerVolumeByMediaProvider = false
            return
        }
        changeMediaProviderVolumeByAudioManager = true
        getMediaProvider()?.setVolume(getAudioManagerVolumeInPercentages(), false)
    }

    override fun onZoom(fromUser: Boolean) {
        playerClient?.onZoom(fromUser)
    }

    override fun playFromStart() {
        playerClient?.playFromStart()
    }

    override fun seekToPosition(position: Long, fromUser: Boolean) {
        playerClient?.seekToPosition(position, fromUser)
    }

    /**
     * Returns at once if no client is bound; otherwise it collects until the scope is cancelled.
     */
    private suspend fun observeVolumeLevel() {
        getMediaProvider()?.currentVolumeMutable
            ?.dropIfIsExists()
            ?.collect { volume -> mediaProviderVolumeObserver.invoke(volume) }
    }

    private suspend fun observeBrightnessLevel() {
        getMediaProvider()?.currentBrightnessMutable
            ?.dropIfIsExists()
            ?.collect { brightness -> mediaProviderBrightnessObserver.invoke(brightness) }
    }

    companion object {
        @JvmStatic
        fun getSpeedByValue(touchedValue: TouchedIntValue) = when {
            touchedValue.value >= 100 -> 1.0f
            touchedValue.value >= 98 -> 1.1f
            touchedValue.value >= 96 -> 1.2f
            touchedValue.value >= 94 -> 1.3f
            touchedValue.value >= 92 -> 1.4f
            touchedValue.value >= 90 -> 1.5f
            touchedValue.value >= 88 -> 1.6f
            touchedValue.value >= 86 -> 1.7f
            touchedValue.value >= 84 -> 1.8f
            touchedValue.value >= 82 -> 1.9f
            else -> 2.0f
        }
    }

}
