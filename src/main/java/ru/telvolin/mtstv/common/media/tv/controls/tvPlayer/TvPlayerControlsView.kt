/*
 * Renders the on-screen TV player controls and turns remote-control keys into player actions. The
 * view inflates its layout and wires button clicks to TvPlayerViewController. It gets results back
 * as TvPlayerEvent objects through onEvent, which updates labels, the seek bar, the details panel
 * and the bottom programme strip. onKeyDown throttles held keys; seek keys start a rewind
 * animation or job on key-down, and on key-up either seek or switch to time-shift, with seekAmount
 * carrying the distance between the two. setContent registers the playbill, playback-type and
 * settings observers, and updateProgramsUi reposts itself each second on the main looper while the
 * view stays visible.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import ru.telvolin.mtstv.common.posters2.utils.with
import androidx.lifecycle.LifecycleRegistry
import atv.version.mts.R
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ru.telvolin.mtstv.analytics.builders.appmetrica.BottomEpgShowEventBuilder
import ru.telvolin.mtstv.common.databinding.ViewTvPlayerControlBinding
import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CatchUpUtils.isCatchUpAvailable
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CatchUpUtils.isTimeShiftAvailable
import ru.telvolin.mtstv.common.utils.dp
import ru.telvolin.mtstv.common.utils.setMarginsDp
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.TvPlayerState.PlaybackType
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager.SeekbarState
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.epg.ScrolledListData
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerViewController.SeekDirection
import ru.telvolin.mtstv.common.views.epgBottomProgramView.EpgBottomProgramView
import ru.telvolin.mtstv.huawei.api.data.mapper.PlaybillDetailMapper
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ElementForBottomEpgForUi
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber
import ru.telvolin.mtstv.common.media.tv.toParentControlRating
import ru.telvolin.mtstv.common.reminder.ReminderTimeMapper
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.utils.Utf8
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.elsavo.common_api.entity.channel.isCatchUpAvailable

/**
 * isRadioMode is only handed on, to the details panel and to the programme adapter. isFullMode
 * decides which buttons exist, whether the logo, live mark, record label and bookmark are shown,
 * and how far the programme strip slides.
 */
class TvPlayerControlsView(
    context: Context,
    attrs: AttributeSet? = null,
    isRadioMode: Boolean,
    private val isFullMode: Boolean,
    private val playbillDetailMapper: PlaybillDetailMapper
) : TvPlayerControl(context, attrs) {

    /**
     * The programme card that last took focus, or that the adapter reported as selected. DPAD up
     * and down are forwarded to it while the state is BOTTOM_EPG_SELECTED, and nothing happens if
     * it is still null.
     */
    var activeBottomView: EpgBottomProgramView? = null
    /**
     * Becomes true at the end of the first showContent. Until then setSeekBarState updates the bar
     * but does not reveal a hidden control root.
     */
    private var isContentSet = false
    /**
     * Limits the record-label fade-in to once per stretch of catch-up or time-shift playback;
     * switching to LIVE resets it together with the label's alpha.
     */
    private var isRecordLabelShown = false
    /**
     * The view that held focus inside the details panel at the previous unthrottled key-down. It
     * is used to move focus away from the panel's back button.
     */
    private var previousDetailsFocusedView: View? = null
    /**
     * Filled by the adapter's selection callback with the mapped details of the card that was
     * selected.
     */
    var selectedBottomProgram: PlaybillDetailsForUI? = null
    /**
     * Slide distance in dp for the programme strip: 272 in full mode, 114 otherwise. It is
     * converted to pixels with dp() each time an animation is built, and the same value is used
     * going up and coming back down.
     */
    private val bottomEpgHeight = if (isFullMode) 272 else 114
    override val lifecycleRegistry = LifecycleRegistry(this@TvPlayerControlsView)
    /**
     * Shown on the timeline only while it has focus; clearThumb replaces it on focus loss so the
     * bar shows no thumb.
     */
    val seekThumb = resources.getDrawable(R.drawable.ic_slider, null)
    private val clearThumb = ColorDrawable(Color.TRANSPARENT)

    /**
     * Nullable so that onDetachedFromWindow can drop it. After that, updateProgramsUi neither
     * cancels nor posts, which ends the once-per-second refresh loop.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Default is a no-op. onAttachedToWindow copies the current value into the controller, so it
     * must be assigned before the view is attached for the controller to use it.
     */
    var startEpgCallback: () -> Unit = {}
    var showSettingsCallback: () -> Unit = {}
    /**
     * Self-rescheduling refresh: updateProgramsUi posts this runnable again one second later.
     */
    private val uiUpdater = Runnable { updateProgramsUi() }
    override val viewController: TvPlayerViewController
    private val globalFocusListener: ViewTreeObserver.OnGlobalFocusChangeListener
    private val binding: ViewTvPlayerControlBinding
    /**
     * Assigned inside init, before the first updateProgramsUi call, which reads it only indirectly
     * through the playbill.
     */
    private lateinit var programsAdapter: ProgramsAdapter

    init {
        // A zero animator duration scale means system animations are off. The flag is given to the
        // controller, and when its isAnimationEnabled is false, startRewindOnKeyDown uses
        // startRewindInDirection instead of a ValueAnimator.
        val playbackAnimationEnabled = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        ) > 0f
        viewController = TvPlayerViewController(isFullMode, playbackAnimationEnabled, playbillDetailMapper)
        // Watches focus changes across the whole window tree, not just this view. It is added in
        // onAttachedToWindow and removed in onDetachedFromWindow.
        globalFocusListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (newFocus is EpgBottomProgramView) {
                activeBottomView = newFocus
                // Moving along the programmes makes every card focusable again (hiding the guide
                // took that away).
                if (oldFocus is EpgBottomProgramView) binding.hgvPrograms.forEach { it.isFocusable = true }
            }
        }

        // Binding classes of <merge> layouts have a two-argument inflate method
        val inflater = LayoutInflater.from(context)
        val inflateMethod = getInflateMethod(ViewTvPlayerControlBinding::class.java)
        // The three-parameter form takes (inflater, parent, attachToParent), and true attaches the
        // inflated views directly under this view. Either way the result is cast to the binding
        // type, so the reflected method must return it.
        binding = (if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true)
        } else {
            inflateMethod.invoke(null, inflater, this)
        }) as ViewTvPlayerControlBinding

        binding.details.isRadioMode = isRadioMode
        // The details panel's controller reports back through this view's controller, and its
        // close button goes through closeDetails so the strip position is passed along.
        binding.details.viewController.detailsContract = viewController
        binding.details.onCloseButtonCallback = { closeDetails() }

        // Lets the control view itself hold focus, so it receives onKeyDown and onKeyUp.
        isFocusable = true
        isFocusableInTouchMode = true

        with(binding) {

            if (!isFullMode) {
                cvToLive.isVisible = false
                cvFavButton.isVisible = false
                cvDetails.isVisible = false
                ivToKion.isVisible = true
            }
            if (!isFullMode) {
                ConstraintSet().apply {
                    clone(clTvControl)
                    // In the compact layout cvDetails, cvFavButton and cvToLive are hidden. The
                    // settings button's end is chained to the start of ivToKion with a 10 dp gap,
                    // so it sits just left of it.
                    connect(cvSettings.id, ConstraintSet.END, ivToKion.id, ConstraintSet.START, 10.dp(context).toInt())
                    applyTo(clTvControl)
                }
            }
            // Play/pause gets the initial focus; hideBottomEpg returns focus to the same button.
            cvPlayPause.requestFocus()
            // Callbacks in order: hide the strip, open details for a card, click a card, load
            // programmes after a card, load programmes before a card, and report the selected
            // card. The first two go through the controller's event queue and come back to
            // onEvent.
            programsAdapter = ProgramsAdapter(
                isRadioMode,
                isFullMode,
                { viewController.eventsQueue.offer(TvPlayerEvent.HideBottomEpg) },
                { program: EpgBottomProgramForUI ->
                    viewController.eventsQueue.offer(TvPlayerEvent.ShowDetails(program))
                },
                { program: EpgBottomProgramForUI -> viewController.onProgramClicked(program) },
                { program: EpgBottomProgramForUI -> viewController.loadMorePrograms(program, after = true) },
                { program: EpgBottomProgramForUI -> viewController.loadMorePrograms(program, after = false) },
                { program: EpgBottomProgramForUI, view: EpgBottomProgramView ->
                    selectedBottomProgram = playbillDetailMapper.toPlaybillDetails(program)
                    activeBottomView = view
                }
            )
            hgvPrograms.adapter = programsAdapter
            // Starts the per-second refresh loop, but only if the view is already VISIBLE at this
            // point.
            updateProgramsUi()

            // The thumb is drawn, and the bar stretched to 1.25 times its height, only while the
            // timeline is focused. On focus loss both are restored.
            sbTimeline.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    sbTimeline.thumb = seekThumb
                    sbTimeline.scaleY = 1.25f
                    view.invalidate()
                } else {
                    sbTimeline.thumb = clearThumb
                    sbTimeline.scaleY = 1f
                }
            }

            tvBookmarkBtn.setOnFocusChangeListener { _, hasFocus ->
                tvBookmarkTitle.isSelected = hasFocus
            }

            // Each button's caption is marked selected while its button has focus, so the
            // caption's selected-state styling follows focus.
            val buttonsToTextViews = hashMapOf(
                cvEpgButton to tvEpgButton,
                cvWatchFromStart to tvWatchFromStart,
                cvPlayPause to tvPlayPause,
                cvDetails to tvDetails,
                cvSettings to tvSettings,
                cvFavButton to tvFavButton,
                cvToLive to tvToLive,
                ivToKion to tvToKion
            )
            for ((button, tv) in buttonsToTextViews) {
                button.setOnFocusChangeListener { _, hasFocus ->
                    tv.isSelected = hasFocus
                }
            }
            cvEpgButton.setOnClickListener {
                // Clicks on a hidden button are ignored; the same guard protects the
                // watch-from-start and settings buttons.
                if (!cvEpgButton.isVisible) return@setOnClickListener
                startEpgCallback()
            }
            cvWatchFromStart.setOnClickListener {
                if (!cvWatchFromStart.isVisible) return@setOnClickListener
                viewController.onWatchFromStartClicked()
            }
            cvPlayPause.setOnClickListener {
                viewController.onPlayPauseClicked()
                // The icon follows the player after every click, with or without a channel.
                setPlayPauseButton()
            }
            cvDetails.setOnClickListener {
                viewController.onDetailsClicked()
            }
            cvSettings.setOnClickListener {
                if (!cvSettings.isVisible) return@setOnClickListener
                showSettingsCallback()
            }
            cvFavButton.setOnClickListener {
                viewController.onFavouriteClicked()
            }
            cvToLive.setOnClickListener {
                viewController.onToLiveClicked()
            }
            tvBookmarkBtn.setOnClickListener {
                viewController.onBookmarkClicked()
            }
            ivToKion.setOnClickListener {
                viewController.onLinkToKionClicked()
            }
        }
    }

    /**
     * Sends the close request to the controller together with the strip's currently selected
     * position.
     */
    fun closeDetails() {
        viewController.closeDetails(binding.hgvPrograms.selectedPosition)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // These callbacks are copied by value on each attach. Reassigning startEpgCallback or
        // onHideControlCallback later does not reach the controller until the next attach.
        viewController.onHideControlCallback = onHideControlCallback
        viewController.startEpgCallback = startEpgCallback
        // Asks the controller to check for settings; whether the settings button shows is driven
        // by the _isSettingsExist observer set up in setContent.
        viewController.checkSettings()

        viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusListener)
    }

    override fun onEvent(event: Event) {
        // The controller's queue also carries its buffering state (TvPlayerBufferingState), which these controls don't show.
        when (val tvEvent = event as? TvPlayerEvent ?: return) {
            is TvPlayerEvent.SetContent -> showContent(tvEvent.state)
            is TvPlayerEvent.UpdateTime -> with(binding) {
                // A blank passed time hides the label; the same rule is applied in showContent.
                tvTimeLeft.text = tvEvent.passedTime
                tvTimeLeft.isVisible = tvEvent.passedTime.isNotBlank()
            }

            is TvPlayerEvent.SetSeekBarState -> setSeekBarState(tvEvent.state)
            is TvPlayerEvent.ShowDetails -> showDetails(tvEvent.program)
            is TvPlayerEvent.HideDetails -> hideDetails(tvEvent.oldState, tvEvent.isReminderAdded)
            is TvPlayerEvent.AddedToFavourite -> {
                setFavouriteButton(true)
                showSnackbar(context.getString(R.string.channel_favorite_added))
            }

            is TvPlayerEvent.RemovedFromFavourite -> {
                setFavouriteButton(false)
                showSnackbar(context.getString(R.string.channel_favorite_deleted))
            }

            is TvPlayerEvent.ShowBottomEpg -> showBottomEpg()
            is TvPlayerEvent.HideBottomEpg -> hideBottomEpg()
            is TvPlayerEvent.RewindingStarted -> with(binding) {
                // While rewinding, the channel and programme info is hidden so only the timeline
                // stays in view. tvPlayerDate uses INVISIBLE, so it keeps its layout space.
                // RewindingStopped below reverses every one of these steps.
                sbTimeline.isRewinding = true
                tvChannelLogo.hide(false)
                tvChannelNumber.hide(false)
                tvChannelTitle.hide(false)
                tvClock.hide(false)
                tvPlayerDate.visibility = View.INVISIBLE
                tvProgramTitle.hide(false)
                ivAgeRating.hide(false)
                llTimeLeft.hide(false)
            }

            is TvPlayerEvent.RewindingStopped -> with(binding) {
                sbTimeline.isRewinding = false
                tvChannelLogo.show()
                tvChannelNumber.show()
                tvChannelTitle.show()
                tvClock.show()
                tvPlayerDate.visibility = View.VISIBLE
                tvProgramTitle.show()
                ivAgeRating.show()
                llTimeLeft.show()
            }

            is TvPlayerEvent.ShowEpg -> startEpgCallback()
            is TvPlayerEvent.ShowSettings -> showSettingsCallback()
            is TvPlayerEvent.ShowMessageAboutMaxFavoriteCount -> showSnackbar(context.getString(R.string.max_count_of_favorite_channels))
            is TvPlayerEvent.ProgramIsNotRecorded -> showSnackbar(context.getString(R.string.catch_up_not_exist))
            else -> {}
        }
    }

    /**
     * The hide timer is restarted for every key-down, even for repeats that are then swallowed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        viewController.restartTimerIfNeeded()
        // A null event is consumed without doing anything else.
        if (event == null) return true
        // Held keys are throttled to every 4th repeat, except while the seek bar is selected and
        // for the media rewind/fast-forward keys
        if (event.repeatCount == 0 || event.repeatCount % 4 == 0 ||
            viewController.state.currentState == State.SEEK_BAR_SELECTED ||
            keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        ) {

            // If focus is on the details back button, it is moved back to the view that had focus
            // at the previous handled key press. Then the current one is remembered for the next
            // key.
            val currentDetailsView = binding.details.findFocus()
            if (currentDetailsView?.id == R.id.iv_back_btn) {
                previousDetailsFocusedView?.requestFocus()
            }
            previousDetailsFocusedView = currentDetailsView

            // Media rewind and fast-forward always go to the rewind logic, and DPAD left and right
            // do so only while the seek bar is selected. These keys never reach super.onKeyDown
            // here.
            if (keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) ||
                viewController.state.currentState == State.SEEK_BAR_SELECTED && keyCode in listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT)
            ) {
                startRewindOnKeyDown(keyCode, event)
                return true
            }
            when (keyCode) {
                // DPAD down on the buttons opens the programme strip; inside the strip it is
                // passed to the active card.
                KeyEvent.KEYCODE_DPAD_DOWN -> when (viewController.state.currentState) {
                    State.BUTTONS_SELECTED -> {
                        requestBottomEpg()
                        return true
                    }

                    State.BOTTOM_EPG_SELECTED -> {
                        activeBottomView?.onKeyDown(keyCode, event)
                        return true
                    }

                    else -> {}
                }

                KeyEvent.KEYCODE_DPAD_UP -> when (viewController.state.currentState) {
                    // DPAD up from the buttons is swallowed when the channel has no time-shift.
                    // Otherwise it falls through to super.onKeyDown.
                    State.BUTTONS_SELECTED -> if (!isTimeShiftAvailable(viewController.currentContent.channel)) {
                        return true
                    }

                    State.BOTTOM_EPG_SELECTED -> {
                        activeBottomView?.onKeyDown(keyCode, event)
                        return true
                    }

                    else -> {}
                }
            }
            // Every key not consumed above is left to TvPlayerControl.
            return super.onKeyDown(keyCode, event)
        } else {
            // Throttled repeats: for example, repeat counts 1, 2 and 3 of a held DPAD down land
            // here and are consumed, while counts 0, 4 and 8 are handled.
            return true
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and Escape close the details panel if it is open. Otherwise they hide the
        // controls.
        if (keyCode in listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE)) {
            if (viewController.state.currentState == State.DETAILS_SELECTED) {
                closeDetails()
            } else {
                onHideControlCallback.invoke()
            }
            return true
        } else if (keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) ||
            viewController.state.currentState == State.SEEK_BAR_SELECTED && keyCode in listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            // The same key set that starts a rewind on key-down finishes it here.
            return seekOnKeyUp(keyCode, event)
        } else {
            // DPAD up key-up is always consumed, whatever key-down did with it.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) return true
            return super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Runs only when the playbill has programmes. It first sends a player_button_click analytics
     * event and then queues ShowBottomEpg, which comes back through onEvent to showBottomEpg.
     */
    private fun requestBottomEpg() {
        val content = viewController.playbill.value?.content
        if (!content.isNullOrEmpty()) {
            val analyticService = viewController.tvControlsAnalytic.analyticService
            // The cast assumes the controller's player is a TvOttPlayerView; any other player type
            // throws here.
            val player = viewController.player as TvOttPlayerView
            val playerState = player.currentState
            val contentType = when (playerState.type) {
                // TIMESHIFT and STARTOVER are both reported as "timeshift".
                PlaybackType.LIVE -> "live"
                PlaybackType.CATCHUP -> "catchup"
                PlaybackType.TIMESHIFT, PlaybackType.STARTOVER -> "timeshift"
            }
            val program = playerState.program
            val channel = playerState.channel
            val liveTvId = channel?.let { ChannelForPlaying.fromChannelForUi(it).liveTvId }.orEmpty()
            // Catch-up reports the player position and duration. Live and time-shift report the
            // wall-clock time and an empty duration.
            val currentTime = if (playerState.type == PlaybackType.CATCHUP) {
                player.getPositionMs()
            } else {
                System.currentTimeMillis()
            }
            val duration = if (playerState.type == PlaybackType.CATCHUP) player.getDurationMs().toString() else ""
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "player_button_click",
                    BottomEpgShowEventBuilder(
                        contentType,
                        program?.id.toString(),
                        program?.name.orEmpty(),
                        liveTvId,
                        currentTime.toString(),
                        duration,
                        player.getVideoFormatRatio(),
                        player.videoUrl,
                        channel?.name.orEmpty(),
                        channel?.id.toString(),
                        channel?.epgId.orEmpty()
                    )
                )
            )
            viewController.eventsQueue.offer(TvPlayerEvent.ShowBottomEpg)
        }
    }

    /**
     * Called for every key-down routed to seeking, including repeats that do not start a rewind.
     */
    private fun startRewindOnKeyDown(keyCode: Int, event: KeyEvent) {
        // Keys the controller blocks for forward seeking do nothing at all here.
        if (viewController.isNeedBlockSeekToForward(keyCode)) return
        // Continuous rewinding starts once a seek key has been held for two repeats
        if (viewController.isContentSeekable() &&
            (event.keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) ||
                viewController.state.currentState == State.SEEK_BAR_SELECTED && event.keyCode in listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT)) &&
            event.repeatCount == 2
        ) {
            Timber.d("startRewind($keyCode)")
            // RewindingStarted is sent once per rewind. seekOnKeyUp clears the flag and sends
            // RewindingStopped, except on the time-shift path.
            if (!viewController.isRewindingStarted) {
                viewController.isRewindingStarted = true
                viewController.eventsQueue.offer(TvPlayerEvent.RewindingStarted)
            }
            // seekBarState progress and duration are multiplied by 1000 here, and animation values
            // and seekAmount use this scaled unit. For example, progress 600 of duration 3600
            // starts at 600000.
            val fromPosition = viewController.seekBarState.progress * 1000
            // Forward seeking runs toward the end of the bar, for example 3600000 in the case
            // above.
            val toPosition = if (keyCode in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
                viewController.seekBarState.duration * 1000
            } else if (viewController.contentState.type != PlaybackType.CATCHUP) {
                val playerDuration = (viewController.player as TvOttPlayerView).getDurationMs().toInt()
                val liveProgress = viewController.currentContent.program?.let {
                    RewindManager.getPositionsForLive(it).progress * 1000
                } ?: 0
                (liveProgress - playerDuration).coerceAtLeast(0)
            } else {
                // Backward seeking in catch-up runs toward the start of the bar.
                0
            }
            if (viewController.isAnimationEnabled) {
                val animator = ValueAnimator.ofInt(fromPosition, toPosition)
                // The time is proportional to the distance, so a full-bar sweep takes 25000 ms.
                // Example: from 600000 to 3600000 on a 3600000 bar gives 3000000 / 3600000 ×
                // 25000, about 20833 ms.
                animator.duration = (abs(toPosition * 1.0f - fromPosition * 1.0f) /
                    (viewController.seekBarState.duration * 1000) * 25000).toLong()
                animator.interpolator = AccelerateInterpolator(1.25f)
                // seekAmount always holds the distance travelled from the start position,
                // whichever way the animation runs.
                animator.addUpdateListener { animation ->
                    viewController.seekAmount = abs((animation.animatedValue as Int) - fromPosition).toLong()
                }
                // The animator is stored on the controller so that seekOnKeyUp can pause it when
                // the key is released.
                viewController.animator = animator
                animator.start()
            } else if (keyCode in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
                // Without animations, the controller drives the rewind itself; the boolean tells
                // it the direction, true for forward.
                viewController.startRewindInDirection(fromPosition, toPosition, true)
            } else if (keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_DPAD_LEFT)) {
                viewController.startRewindInDirection(fromPosition, toPosition, false)
            }
        } else {
            // Key-downs that do not start a rewind, such as repeat counts 0 and 1, are passed to
            // the base class.
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Decides what a released seek key should do. The first matching case wins, and DENIED is
     * returned while a content switch is in progress.
     */
    private fun getSeekDirection(keyCode: Int): SeekDirection {
        val currentState = viewController.state.currentState
        val isLive = viewController.currentContent.type == PlaybackType.LIVE
        return when {
            viewController.isSwitching -> SeekDirection.DENIED
            // On live content, the media keys and any key while the seek bar is selected mean
            // switching to time-shift rather than seeking.
            currentState == State.SEEK_BAR_SELECTED && isLive ||
                keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) && isLive -> SeekDirection.TIMESHIFT

            // DPAD left rewinds only while the seek bar is selected. For example, catch-up with
            // the seek bar selected gives REWIND.
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> if (viewController.state.currentState != State.SEEK_BAR_SELECTED) {
                SeekDirection.DENIED
            } else {
                SeekDirection.REWIND
            }

            // DPAD right seeks forward only on non-live content with the seek bar selected.
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> if (viewController.state.currentState != State.SEEK_BAR_SELECTED ||
                viewController.currentContent.type == PlaybackType.LIVE
            ) {
                SeekDirection.DENIED
            } else {
                SeekDirection.FORWARD
            }

            // The media keys on non-live content map straight to their direction, whatever is
            // focused.
            keyCode == KeyEvent.KEYCODE_MEDIA_REWIND -> SeekDirection.REWIND
            keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> SeekDirection.FORWARD
            else -> SeekDirection.DENIED
        }
    }

    /**
     * Finishes what startRewindOnKeyDown began. It either hands the collected distance to a
     * time-shift switch or seeks by it, and it returns whether the key was consumed.
     */
    private fun seekOnKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = true
        val seekDirection = getSeekDirection(keyCode)
        val isSeekKey = keyCode in listOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT)
        if (!viewController.isNeedBlockSeekToForward(keyCode)) {
            val eventsQueue = viewController.eventsQueue
            // On the live-to-time-shift path, the animator is only paused or the job cancelled.
            // They are not cleared, and isRewindingStarted stays set.
            if (seekDirection == SeekDirection.TIMESHIFT && isSeekKey) {
                if (viewController.isAnimationEnabled) {
                    viewController.animator?.pause()
                } else {
                    viewController.rewindJob?.cancel()
                }
                // The distance rewound on live is kept in switchingAmount so it can be applied
                // once time-shift content is in place.
                viewController.switchingAmount = viewController.seekAmount
                val channel = viewController.currentContent.channel
                if (channel != null && isTimeShiftAvailable(channel)) {
                    // The controls are shown right away as TIMESHIFT with an empty passed time.
                    // This hides the time label, and showContent does not fade in the record label
                    // yet.
                    eventsQueue.offer(
                        TvPlayerEvent.SetContent(
                            viewController.contentState.copy(
                                type = PlaybackType.TIMESHIFT,
                                passedTime = "",
                                bookmark = viewController.bookmark
                            )
                        )
                    )
                    // isSwitching makes getSeekDirection return DENIED until it is cleared
                    // elsewhere, so further key-ups during the switch do not seek.
                    viewController.isSwitching = true
                    viewController.onContentSwitchedCallback.invoke(ChannelSwitcherActionState.TimeShift(channel))
                    viewController.setContent(TvPlayerState(channel, null, PlaybackType.TIMESHIFT))
                }
            } else if (isSeekKey) {
                // Key-ups on content that cannot be seeked change nothing apart from resetting
                // seekAmount below.
                if (viewController.isContentSeekable()) {
                    viewController.animator?.pause()
                    viewController.animator = null
                    viewController.rewindJob?.cancel()
                    viewController.rewindJob = null
                    viewController.isRewindingStarted = false
                    eventsQueue.offer(TvPlayerEvent.RewindingStopped)
                    when (seekDirection) {
                        // During a switch, rewinds are added to the pending distance instead of
                        // seeking.
                        SeekDirection.REWIND -> if (viewController.isSwitching) {
                            viewController.switchingAmount += viewController.seekAmount
                        } else {
                            viewController.seekInDirection(SeekDirection.REWIND, viewController.seekAmount)
                            viewController.switchingAmount = 0L
                        }

                        // During a switch, forward seeks reduce the pending distance, with a floor
                        // of 0. For example, 30000 pending minus 45000 gives -15000, which is
                        // clamped to 0.
                        SeekDirection.FORWARD -> if (viewController.isSwitching) {
                            viewController.switchingAmount -= viewController.seekAmount
                            if (viewController.switchingAmount < 0L) {
                                viewController.switchingAmount = 0L
                            }
                        } else {
                            // Outside a switch, the player seeks immediately and any pending
                            // switching distance is dropped.
                            viewController.seekInDirection(SeekDirection.FORWARD, viewController.seekAmount)
                            viewController.switchingAmount = 0L
                        }

                        else -> {}
                    }
                }
            } else {
                // Keys that are not seek keys report whatever the base class returns.
                handled = super.onKeyUp(keyCode, event)
            }
        }
        // seekAmount is reset after every call, including blocked keys, so the next press measures
        // from zero.
        if (viewController.seekAmount != 0L) {
            viewController.seekAmount = 0L
        }
        return handled
    }

    /**
     * Besides passing the content on, each call registers three observers with this view as
     * lifecycle owner. Programme lists go to the adapter, playback-type changes refresh the
     * play/pause icon, and the settings flag shows or hides cvSettings.
     */
    fun setContent(content: TvPlayerState) {
        viewController.setContent(content)
        viewController.playbill.observe(this@TvPlayerControlsView) { playbill ->
            programsAdapter.submitList(playbill.content)
        }
        (viewController.player as TvOttPlayerView).playbackType.observe(this@TvPlayerControlsView) {
            setPlayPauseButton()
        }
        viewController._isSettingsExist.observe(this@TvPlayerControlsView) { isSettingsExist ->
            binding.cvSettings.isVisible = isSettingsExist
        }
    }

    /**
     * Applied for each SetContent event. Channel, programme, age and play/pause are updated in
     * both modes. The live mark, record label, to-live button, bookmark, favourite and
     * watch-from-start are updated only in full mode.
     */
    private fun showContent(state: TvPlayerControlState) {
        binding.tvTimeLeft.text = state.passedTime
        binding.tvTimeLeft.isVisible = state.passedTime.isNotBlank()
        setAgeRating(state.ageRating)
        setPlayPauseButton()
        setChannelLogo(state.logo)
        binding.tvChannelNumber.text = state.channelNumber
        binding.tvChannelTitle.text = state.channelName

        binding.tvProgramTitle.text = state.programTitle
        if (isFullMode) {
            binding.ivLive.isVisible = state.type == PlaybackType.LIVE
            val isCatchUpOrTimeshift: Boolean =
                state.type in listOf(PlaybackType.CATCHUP, PlaybackType.TIMESHIFT)
            // The record label is visible for any non-live type, but it stays transparent until
            // the fade-in below runs. That needs catch-up or time-shift and a non-blank passed
            // time.
            binding.tvRecordLabel.isVisible = state.type != PlaybackType.LIVE
            if (state.type == PlaybackType.LIVE) {
                binding.tvRecordLabel.alpha = 0f
                isRecordLabelShown = false
            }
            if (isCatchUpOrTimeshift && state.passedTime.isNotBlank()) {
                if (!isRecordLabelShown) {
                    isRecordLabelShown = true
                    binding.tvRecordLabel.animate().setInterpolator(LinearInterpolator()).setDuration(1000)
                        .alpha(1.0f)
                        .start()
                }
            }
            val favButtonMarginEnd: Int
            // On live, the to-live button is hidden and the favourite button is pinned to the
            // parent's end with 48 dp. Otherwise the favourite button is chained before the
            // to-live button with 10 dp. The margin is applied after the constraints.
            if (state.type == PlaybackType.LIVE) {
                binding.cvToLive.hide(true)
                ConstraintSet().apply {
                    clone(binding.clTvControl)
                    connect(binding.cvFavButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(binding.clTvControl)
                }
                favButtonMarginEnd = 48.dp(context).toInt()
            } else {
                binding.cvToLive.show()
                ConstraintSet().apply {
                    clone(binding.clTvControl)
                    connect(binding.cvFavButton.id, ConstraintSet.END, binding.cvToLive.id, ConstraintSet.START)
                    applyTo(binding.clTvControl)
                }
                favButtonMarginEnd = 10.dp(context).toInt()
            }
            binding.cvFavButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = favButtonMarginEnd
            }
            // The title is built even without a bookmark, because the group is then hidden anyway.
            binding.tvBookmarkTitle.text = buildString {
                append(context.getCatchUpTimeText(state.bookmark?.startTime))
                append(" ")
                append(state.bookmark?.name)
            }

            binding.groupBookmark.isVisible = state.bookmark != null
            if (binding.groupBookmark.isVisible) {
                // An analytics "button shown" event is sent on every SetContent that carries a
                // bookmark, not just the first one.
                viewController.tvControlsAnalytic.onTvPlayerButtonShow(
                    viewController.player,
                    TvPlayerButton.BACK_TO_VIEWING
                )
            }
            setFavouriteButton(state.isFavourite)
            binding.cvWatchFromStart.isVisible = state.isTimeShiftAvailable
        }
        isContentSet = true
    }

    /**
     * Reads the player's playing state directly, so it can be called at any time. It runs after
     * clicks, on SetContent and when the playback type changes.
     */
    fun setPlayPauseButton() {
        val isPlaying = (viewController.player as TvOttPlayerView).isPlaying()
        with(binding) {
            if (isPlaying) {
                ivPlayPause.setMarginsDp(0)
                val timeShiftAvailable = isTimeShiftAvailable(viewController.currentContent.channel)
                // While playing, pause is offered only in full mode on a channel with time-shift.
                // Otherwise the icon is stop, for example stop with tv_player_control_stop in
                // compact mode.
                val showPause = timeShiftAvailable && isFullMode

                tvPlayPause.text = if (showPause) {
                    ivPlayPause.setImageResource(R.drawable.ic_pause)
                    context.getString(R.string.tv_player_control_pause)
                } else {
                    ivPlayPause.setImageResource(R.drawable.ic_stop)
                    if (isFullMode) {
                        context.getString(R.string.tv_player_control_stop_full_mode)
                    } else {
                        context.getString(R.string.tv_player_control_stop)
                    }
                }
            } else {
                // The play icon gets a 2 dp margin, while the pause and stop icons get 0.
                ivPlayPause.setMarginsDp(2)
                ivPlayPause.setImageResource(R.drawable.ic_play)
                tvPlayPause.text = context.getString(R.string.tv_player_control_play)
            }
        }
    }

    /**
     * The hide timer stays stopped while details are open. hideDetails restarts it, and onKeyUp
     * uses DETAILS_SELECTED to route Back to closeDetails.
     */
    private fun showDetails(program: EpgBottomProgramForUI) {
        viewController.stopHideTimer()
        viewController.updateFocusState(State.DETAILS_SELECTED)
        binding.details.showDetails(playbillDetailMapper.toPlaybillDetails(program), true)
        binding.clTvPlayerControlContainer.hide(true)
        binding.details.show()
    }

    private fun hideDetails(oldState: State?, isReminderAdded: Boolean) {
        binding.details.hide(true)
        // If the program at the strip's selected position is in the future, its card icon shows
        // whether a reminder was added. Only that one item is redrawn. Past, live and other items
        // stay as they are.
        val delayedUpdate = {
            val selectedPosition = binding.hgvPrograms.selectedPosition

            val program = programsAdapter.currentList.getOrNull(selectedPosition)
            val programPlus = program as? EpgBottomProgramForUI

            if (programPlus?.isFuture() == true) {
                val reminderDrawable =
                    if (isReminderAdded) R.drawable.ic_reminder_exist else R.drawable.ic_no_reminder
                programPlus.additionalInfoIcon = reminderDrawable
                programsAdapter.notifyItemChanged(selectedPosition)
            }
        }

        delayedUpdate()
        binding.clTvPlayerControlContainer.show()
        // Focus returns where details were opened from: cvDetails when the old state was
        // BUTTONS_SELECTED, and the strip in every other case, null included.
        val viewToRequestFocus: View = if (oldState == State.BUTTONS_SELECTED) {
            binding.cvDetails
        } else {
            binding.hgvPrograms
        }
        viewToRequestFocus.requestFocus()
        viewController.restartHideTimer()
    }

    /**
     * Marks every card focusable, enters BOTTOM_EPG_SELECTED and stops the hide timer. It then
     * slides the strip up by bottomEpgHeight over 500 ms and fades the player info out.
     */
    private fun showBottomEpg() {
        binding.hgvPrograms.forEach {
            it.isFocusable = true
        }
        viewController.updateFocusState(State.BOTTOM_EPG_SELECTED)
        viewController.stopHideTimer()
        val animatorSet = ObjectAnimator.ofFloat(
            binding.hgvPrograms,
            "translationY",
            0f,
            -bottomEpgHeight.dp(context)
        )
        animatorSet.duration = 500L
        animatorSet.start()
        // Focus moves into the strip only after the slide ends, so it does not land on cards that
        // are still moving.
        animatorSet.doOnEnd {
            binding.hgvPrograms.requestFocus()
        }
        binding.clTvPlayer.animate().setInterpolator(LinearInterpolator()).setDuration(500)
            .alpha(0f).start()
        binding.clTvPlayer.animate().setInterpolator(LinearInterpolator()).setDuration(500)
            .alpha(0f).start()
    }

    /**
     * Cards become unfocusable so D-pad focus cannot land on the hidden strip. The global focus
     * listener makes them focusable again when focus moves from card to card.
     */
    private fun hideBottomEpg() {
        binding.hgvPrograms.forEach {
            it.isFocusable = false
        }
        viewController.updateFocusState(State.BUTTONS_SELECTED)
        val playbill = viewController.playbill
        // Every program's isSelected flag is cleared. postValue delivers the new list later, on
        // the main thread, not immediately.
        playbill.value?.let { value ->
            val content = value.content.map { element ->
                if (element is EpgBottomProgramForUI) element.copy(isSelected = false) else element
            }
            playbill.postValue(value.copy(content = content))
        }
        with(binding) {
            cvPlayPause.requestFocus()
            ObjectAnimator.ofFloat(
                hgvPrograms,
                "translationY",
                -bottomEpgHeight.dp(context),
                0f
            )
                .apply { duration = 500L }
                .start()
            clTvPlayer.animate().setInterpolator(LinearInterpolator()).setDuration(500).alpha(
                1f
            ).start()
        }

        // Restarts the hide timer that showBottomEpg stopped.
        viewController.restartTimerIfNeeded()
    }

    /**
     * Does nothing while the view is not VISIBLE, and no new run is posted then, so the loop stops
     * until something calls it again.
     */
    fun updateProgramsUi() {
        if (visibility == View.VISIBLE) {
            // Removing a pending run first keeps at most one uiUpdater queued, even when the
            // method is called from elsewhere.
            mainHandler?.removeCallbacks(uiUpdater)
            val playbill = viewController.playbill
            val currentPrograms = playbill.value?.content
            if (currentPrograms != null) {
                // Only the first EpgBottomProgramForUI in the list is checked. For example, on a
                // channel without catch-up, [past, live, next] becomes [live, next], and the
                // current index is kept.
                val bottomProgram = currentPrograms.find { it is EpgBottomProgramForUI } as? EpgBottomProgramForUI
                // Without catch-up, and when the first program is not live, that program is
                // dropped whenever the list has more than one entry.
                if (!isCatchUpAvailable(viewController.currentContent.channel) &&
                    bottomProgram?.isLive() == false &&
                    currentPrograms.size > 1
                ) {
                    val newList = currentPrograms.toMutableList()
                    newList.removeAll { it === bottomProgram }
                    playbill.postValue(CurrentPlayBill(newList, playbill.value?.currentIndex ?: 0))
                }
                // A live programme that has already ended lets the controller move to the next
                // one.
                if (viewController.currentContent.type == PlaybackType.LIVE) {
                    viewController.currentContent.channel?.let { channel ->
                        if (viewController.currentContent.program?.isPast() == true) {
                            viewController.changeContentIfFinished(channel)
                        }
                    }
                }
                // The passed-time label is refreshed each second, except during time-shift and
                // start-over.
                viewController.currentContent.program?.let { program ->
                    if (viewController.currentContent.type !in listOf(
                            PlaybackType.TIMESHIFT,
                            PlaybackType.STARTOVER
                        )
                    ) {
                        viewController.eventsQueue.offer(TvPlayerEvent.UpdateTime(viewController.getPassedTime(program)))
                    }
                }
            }
            // Each card's date text is rebuilt from its model so time-dependent text stays
            // current.
            binding.hgvPrograms.forEach {
                (it as? EpgBottomProgramView)?.let { view ->
                    view.tvDate.text = view.createTimeStringForDetails(view.contentModel)
                }
            }
            mainHandler?.postDelayed(uiUpdater, TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * An age label that maps to no badge clears the image instead of leaving the previous one.
     */
    private fun setAgeRating(imageName: String) {
        val imageId = getImageResourceForAgeRestriction(imageName)?.toInt()
        if (imageId != null) {
            binding.ivAgeRating.setImageResource(imageId)
        } else {
            binding.ivAgeRating.setImageDrawable(null)
        }
    }

    /**
     * The compact layout never shows a logo; in full mode the URL is loaded into the logo view.
     */
    private fun setChannelLogo(logoUrl: String) {
        if (isFullMode) {
            binding.tvChannelLogo.with().load(logoUrl).into(binding.tvChannelLogo)
        } else {
            binding.tvChannelLogo.isVisible = false
        }
    }

    private fun setFavouriteButton(newState: Boolean) {
        // When the channel is a favourite, the filled icon is paired with the "remove" caption;
        // otherwise the empty icon is paired with the "add" caption.
        if (newState) {
            binding.ivFavButton.setImageResource(R.drawable.ic_favourite)
            binding.tvFavButton.text =
                context.getString(R.string.channel_dialog_remove_favorite_two_lines)
        } else {
            binding.ivFavButton.setImageResource(R.drawable.ic_unfavourite)
            binding.tvFavButton.text =
                context.getString(R.string.channel_dialog_add_favorite_two_lines)
        }
    }

    /**
     * The timeline mirrors the controller's seek bar state. The first update after content is set
     * also reveals a hidden control root and restarts its hide timer.
     */
    private fun setSeekBarState(newState: SeekbarState) {
        binding.sbTimeline.progress = newState.progress
        binding.sbTimeline.secondaryProgress = newState.secondaryProgress
        binding.sbTimeline.max = newState.duration
        if (!binding.flTvPlayerControlRoot.isVisible && isContentSet) {
            binding.flTvPlayerControlRoot.show()
            viewController.restartHideTimer()
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the listener and pending refresh, then dropping the handler, stops all
        // callbacks from running after detach.
        viewTreeObserver.removeOnGlobalFocusChangeListener(globalFocusListener)
        mainHandler?.removeCallbacks(uiUpdater)
        mainHandler = null
        super.onDetachedFromWindow()
    }

    companion object {
        /** The age badge for a programme's age label ("16+" or "16"); null when it names no known age. */
        fun getImageResourceForAgeRestriction(ageRating: String): Int? = when (ageRating.toParentControlRating()) {
            ParentControlRating._0 -> R.drawable.age_0
            ParentControlRating._6 -> R.drawable.age_6
            ParentControlRating._12 -> R.drawable.age_12
            ParentControlRating._16 -> R.drawable.age_16
            // DISABLED shares the 18 badge.
            ParentControlRating._18, ParentControlRating.DISABLED -> R.drawable.age_18
            else -> null
        }
    }

    /**
     * Returns true for centre, Enter and channel up/down, and false for every other key.
     */
    override fun shouldIgnoreKeyEvent(event: KeyEvent): Boolean {
        val keycode = event.keyCode
        return keycode in listOf(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_CHANNEL_DOWN
        )
    }

    /**
     * Returns true for last-channel, the red key and media play/pause, and false for every other
     * key.
     */
    override fun shouldPassBackKeyEvent(event: KeyEvent): Boolean {
        val keycode = event.keyCode
        return keycode in listOf(
            KeyEvent.KEYCODE_LAST_CHANNEL,
            KeyEvent.KEYCODE_PROG_RED,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        )
    }
}

/**
 * When a catch-up programme starting at [startTime] aired: "Сегодня, 12:30", "Вчера, 12:30" or the
 * date; empty when the time is unknown.
 */
private fun Context.getCatchUpTimeText(startTime: Long?): String {
    startTime ?: return ""
    val (firstDay, secondDay) = ReminderTimeMapper.getFirstAndSecondDay(startTime, System.currentTimeMillis())
    // The day difference picks the format: 0 is today, 1 is yesterday, and any other value uses
    // the full date format. For example, a programme from last evening viewed this morning gives
    // 1.
    val formatId = when (secondDay - firstDay) {
        0L -> R.string.format_start_time_today_catchUp_epg
        1L -> R.string.format_start_time_yesterday_epg
        else -> R.string.format_start_time_epg
    }
    return Utf8.formatTimestamp(getString(formatId), startTime)
}
