/*
 * Lays out the player's interactive layer and decides which on-screen controllers are visible. It
 * builds an overlay view that holds a video frame and, above it, a container for controller views.
 * It keeps the shown controllers in a stack, tracks the current one, and hides them after an idle
 * timeout. Taps on the overlay and tapped ad events go to handleClickEvent, which either lets the
 * current controller consume the tap or opens the single root controller with a timer.
 * displayPlayerControl pushes a controller and attaches its view or bottom sheet;
 * hidePlayerControl undoes that and notifies the controllers still shown.
 */
package ru.drateza.drateza_player

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.drateza.drateza_player.base.CoreEventListener
import ru.drateza.drateza_player.base.DisplayOrder
import ru.drateza.drateza_player.base.DroppedFramesEventParams
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.PlayerViewControllerAppearEnum
import ru.drateza.drateza_player.base.PlayerViewControllerBottomSheetDialog
import ru.drateza.drateza_player.base.UserInteractionListener
import ru.drateza.drateza_player.base.UserInteractionParameters
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

/**
 * Of the CoreEventListener callbacks, only onAdEvent does any work here; the rest have empty
 * bodies.
 */
class UserInteractionsController(
    val core: PlayerCore, isFocusable: Boolean, logger: Logger
) : OverlayDispatchView.DispatchListener, UserInteractionListener, CoreEventListener {

    var videoView: FrameLayout
    var viewControllersContainer: FrameLayout? = null
    var overlayView: OverlayDispatchView
    /**
     * Its hideAfterInactiveTimeMillis, 5000 ms, is how long startTimerToHidePlayerControl waits
     * before hiding every controller.
     */
    val parameters = UserInteractionParameters(5000L)
    var playerControls: List<PlayerViewController> = emptyList()
    /**
     * Controllers with DisplayOrder.TOP sit at the end of this list and other controllers are
     * inserted before the first TOP entry; the last entry becomes current when the current one is
     * hidden.
     */
    val displayedPlayerControlStack = mutableListOf<PlayerViewController>()

    /**
     * Holds one dialog per shown BottomSheetDialog controller, so hidePlayerControl can find the
     * dialog again by its controller.
     */
    val bottomSheerDialogs = mutableListOf<PlayerViewControllerBottomSheetDialog>()
    var currentDisplayedPlayerControl: PlayerViewController? = null
    var timerJob: Job? = null

    init {
        // Each activity!! throws if the core has no activity; videoView is added before the
        // container, so the controller views draw above the video.
        overlayView = OverlayDispatchView(core.activity!!)
        videoView = FrameLayout(core.activity!!)
        overlayView.addView(videoView)
        val container = FrameLayout(core.activity!!)
        viewControllersContainer = container
        overlayView.addView(container)
        overlayView.isFocusableInTouchMode = isFocusable
        overlayView.isFocusable = isFocusable
        overlayView.dispatchListener = this
        overlayView.setOnClickListener { handleClickEvent() }
        overlayView.logger = logger
    }

    fun displayPlayerControl(
        playerViewController: PlayerViewController,
        bundle: Bundle?
    ) {
        // Showing a controller that is already shown does nothing, so no second view is attached
        // and onResume is not called again.
        if (displayedPlayerControlStack.contains(playerViewController)) return
        // The stack is copied before the callbacks run, so a callback that changes the stack does
        // not break the loop; the new controller is not in the stack yet and is not notified.
        displayedPlayerControlStack
            .toList()
            .forEach { controller ->
                controller.onAnotherControlResumed(playerViewController.tag)
            }
        // Index of the first TOP controller, or -1 if there is none. Example: with [A, T(TOP)], a
        // normal controller C goes in at 1, giving [A, C, T], while a TOP controller is appended.
        val margin = displayedPlayerControlStack.indexOfFirst {
            it.displayOrder == DisplayOrder.TOP
        }
        if (playerViewController.displayOrder == DisplayOrder.TOP || margin == -1) {
            displayedPlayerControlStack.add(playerViewController)
        } else {
            displayedPlayerControlStack.add(margin, playerViewController)
        }
        currentDisplayedPlayerControl = playerViewController
        when (playerViewController.appearingMode) {
            PlayerViewControllerAppearEnum.SimpleView,
            PlayerViewControllerAppearEnum.RightSheetDialog -> {
                playerViewController.mainView?.also {
                    if (margin != -1 && playerViewController.displayOrder != DisplayOrder.TOP)
                        // The child index is the number of view-backed controllers before the TOP
                        // block. Example: with [A SimpleView, S BottomSheet, T TOP], C is added at
                        // index 1, above A's view and below T's.
                        viewControllersContainer?.addView(it, displayedPlayerControlStack.take(margin).count { controller ->
                            (controller.appearingMode == PlayerViewControllerAppearEnum.SimpleView ||
                                controller.appearingMode == PlayerViewControllerAppearEnum.RightSheetDialog) && controller.mainView != null
                        })
                    else
                        viewControllersContainer?.addView(it)
                }
            }

            PlayerViewControllerAppearEnum.BottomSheetDialog -> {
                val playerControlFragment = PlayerViewControllerBottomSheetDialog()
                playerControlFragment.playerViewController = playerViewController
                // A dismissal by the user goes through a non-forced hide, which removes the
                // controller from the stack and notifies the others.
                val onDismiss = {
                    hidePlayerControl(playerViewController, false)
                }
                playerControlFragment.onDismissCallback = onDismiss
                // showNow commits the fragment at once, so the dialog is shown before it is
                // recorded and before onResume runs.
                playerControlFragment.showNow(
                    core.activity!!.supportFragmentManager,
                    playerViewController.tag
                )
                bottomSheerDialogs.add(playerControlFragment)
            }

            else -> {}
        }
        // Arguments are passed in before onResume, so the controller has them when it resumes.
        if (bundle != null)
            playerViewController.onArgumentsReceived(bundle)
        playerViewController.onResume()
    }

    fun displayPlayerControlWithTimer(playerControl: PlayerViewController, bundle: Bundle?) {
        // Tapping through to the controller that is already current only restarts the hide timer.
        if (playerControl == currentDisplayedPlayerControl) {
            startTimerToHidePlayerControl()
            return
        }
        // The previous controller is paused but stays on the stack, under the new one.
        currentDisplayedPlayerControl?.also {
            if (displayedPlayerControlStack.contains(it))
                it.onPause()
        }
        displayPlayerControl(playerControl, bundle)
        startTimerToHidePlayerControl()
    }

    fun getPlayerViewControllerByTag(tag: String?): PlayerViewController? {
        if (tag == null) return null
        val matchedItems = playerControls.filter {
            it.tag == tag
        }
        if (matchedItems.size > 1)
            // Tags must be unique among playerControls; a duplicate throws instead of picking one.
            throw Exception("There are many player view controllers that match tag: $tag. Only single controller should satisfied an event.")
        return matchedItems.firstOrNull()
    }

    fun handleClickEvent() {
        // With no controller shown, a default HandledKeyEvent stands in for its answer.
        val keyEvent = currentDisplayedPlayerControl?.handleClickEvent()
            ?: PlayerViewController.HandledKeyEvent(false, true, null)
        if (keyEvent.isHandledInsideController) {
            startTimerToHidePlayerControl()
            return
        }
        // A tap that was not handled, where the controller forbids opening another, only restarts
        // the timer.
        if (!keyEvent.isHandledInsideController && !keyEvent.allowOpenAnotherController) {
            startTimerToHidePlayerControl()
            return
        }
        val rootController = getRootPlayerViewController()
        // While an ad plays, the root controller opens only if its
        // openRootControllerOnTouchWhenAdPlaying flag is set.
        if (core.playerClient?.isAdPlaying() == true && rootController != null && !rootController.openRootControllerOnTouchWhenAdPlaying)
            return
        if (rootController != null && rootController.isEnable())
            displayPlayerControlWithTimer(rootController, null)
    }

    fun hidePlayerControl(playerViewController: PlayerViewController?, force: Boolean) {
        if (playerViewController == null) return
        // A non-forced hide leaves a root controller that should never disappear on screen, so the
        // idle timer cannot remove it.
        if (!force && playerViewController.isRootControllerToShowOnTouch && playerViewController.shouldNeverDisappear()) return
        val view = playerViewController.mainView
        when (playerViewController.appearingMode) {
            PlayerViewControllerAppearEnum.SimpleView,
            PlayerViewControllerAppearEnum.RightSheetDialog -> {
                viewControllersContainer?.removeView(view)
            }

            PlayerViewControllerAppearEnum.BottomSheetDialog -> {
                // The dialog is taken out of the list only after it has been dismissed;
                // dismissAllowingStateLoss does not throw when the activity state has already been
                // saved.
                val sheetDialog = bottomSheerDialogs.firstOrNull {
                    it.playerViewController == playerViewController
                }
                sheetDialog?.dismissAllowingStateLoss()
                sheetDialog?.also {
                    bottomSheerDialogs.remove(sheetDialog)
                }
            }

            else -> {}
        }
        displayedPlayerControlStack.remove(playerViewController)
        // Current falls back to the new top of the stack, or null when the stack is empty.
        if (currentDisplayedPlayerControl == playerViewController)
            currentDisplayedPlayerControl = displayedPlayerControlStack.lastOrNull()
        playerViewController.onHide()
        // The remaining controllers are told about the hide only after the hidden one has received
        // onHide.
        displayedPlayerControlStack.toList().forEach { controller ->
            controller.onAnotherControlPaused(playerViewController.tag)
        }
    }

    fun startTimerToHidePlayerControl() {
        // Cancelling the pending job means that only one hide is ever queued, and each call
        // restarts the full wait.
        timerJob?.cancel()
        timerJob = null
        timerJob = GlobalScope.launch {
            delay(parameters.hideAfterInactiveTimeMillis)
            // The hide is moved to the main thread because it removes views and dismisses dialogs.
            launch(Dispatchers.Main) {
                hideAllPlayerControllers(false)
            }
        }
    }

    /**
     * Hides every shown controller, the top of the stack first.
     */
    fun hideAllPlayerControllers(force: Boolean) {
        // reversed() iterates over a copy, so hidePlayerControl can remove entries from the stack
        // during the loop.
        displayedPlayerControlStack.reversed().forEach { hidePlayerControl(it, force) }
        // Re-reads the stack, because controllers that refused a non-forced hide stay on it.
        currentDisplayedPlayerControl = displayedPlayerControlStack.lastOrNull()
    }

    fun getRootPlayerViewController(): PlayerViewController? {
        val matchedItems = playerControls.filter {
            it.isRootControllerToShowOnTouch
        }
        if (matchedItems.size > 1)
            // Only one controller may be flagged as root; more than one throws.
            throw Exception("There are many player view controllers that marked as Root. Only single controller should be root.")
        return matchedItems.firstOrNull()
    }

    override fun onPlayerPause() {}

    override fun onPlaying(isPlaying: Boolean) {}

    override fun onBuffering(isBuffering: Boolean) {}

    override fun onSubtitleShow(text: String) {}

    override fun onProgressReceived(position: Long, duration: Long, availableToSeek: Long) {}

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {}

    override fun onError(e: Exception) {
    }

    override fun onAnalyticError(e: Exception) {
    }

    override fun onVideoDecoderInitialized(elapsedMs: Long, decoderName: String) {
    }

    override fun onDroppedFrames(params: DroppedFramesEventParams) {}

    override fun onFirstFrameRendered() {}

    override fun onFrameLoadStarted(uri: Uri, bytesLoaded: Long, loadDurationMs: Long) {
    }

    override fun onFrameLoadCompleted(uri: Uri, bytesLoaded: Long, loadDurationMs: Long) {
    }

    override fun onManifestLoaded(manifest: Any) {}

    override fun onPositionDiscontinuity(oldPos: Player.PositionInfo, newPos: Player.PositionInfo, @Player.DiscontinuityReason reason: Int) {
    }

    override fun onContentEnded() {}

    override fun onPlayerViewLayout(width: Int, height: Int) {}

    override fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
    }

    override fun onSplashShowed() {}

    override fun onSplashHidden() {}

    override fun onAdEvent(adEvent: AdEvent) {
        // A tap on an ad is handled the same way as a tap on the overlay.
        if (adEvent.type == AdEvent.AdEventType.TAPPED)
            handleClickEvent()
    }

    override fun onAdError(event: AdErrorEvent) {
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
    }

}
