/*
 * Defines the common contract for overlay controllers shown over the player. Subclasses supply a
 * tag, a main view and display rules, and the base routes control through the attached
 * UserInteractionsController. onResume and onHide broadcast Shown and Hidden events to every
 * registered control through sendViewControllerEvent, so controllers learn about each other
 * through onAnotherControlEvent. hide() takes this controller off the displayed stack and resumes
 * whichever controller is then on top. The CoreEventListener callbacks default to empty bodies,
 * and dispose() clears both listeners, after which the listener-based helpers do nothing.
 */
package ru.drateza.drateza_player.base

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import ru.drateza.drateza_player.UserInteractionsController
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

/**
 * Base for player overlay controllers. Many core callbacks are final no-ops, so subclasses cannot
 * react to them.
 */
abstract class PlayerViewController : CoreEventListener {
    open val includeActionUpEvents: Boolean = false
    open val ignoreBackPressed: Boolean = false

    /**
     * By default a controller hides like any other; controllers that must stay override this.
     */
    open fun shouldNeverDisappear(): Boolean = false

    open val ignoreAutoHide: Boolean = false

    /**
     * Позволяет определить сможет ли данный контроллер быть отображен, если пользователь нажмет на центральную кнопку
     */
    abstract val isRootControllerToShowOnTouch: Boolean

    open val displayOrder: DisplayOrder = DisplayOrder.ANY
    /**
     * This is not open, so every subclass reports true here.
     */
    val openRootControllerOnTouchWhenAdPlaying: Boolean = true


    open val appearingMode: PlayerViewControllerAppearEnum = PlayerViewControllerAppearEnum.SimpleView

    /**
     * Ключ для вызова данного элемента на экран
     */
    open val keycodeToShowThisController: List<PlayerViewInvokeKeyCode> = emptyList()

    /**
     * By default every controller is enabled.
     */
    open fun isEnable() = true

    /**
     * Looks the controller up by tag through the listener and shows it with a timer. An unknown
     * tag or a missing listener does nothing. When the listener is set, it must be a
     * UserInteractionsController, or the cast throws.
     */
    fun openPlayerControllerByTag(tag: String) {
        val userInteractionsController = userInteractionListener as UserInteractionsController?
        userInteractionsController?.getPlayerViewControllerByTag(tag)?.run {
            userInteractionsController.displayPlayerControlWithTimer(this, null)
        }
    }

    /**
     * Returns the tags of the displayed stack in stack order, or an empty list when no listener is
     * attached.
     */
    fun getVisibleControlTags(): List<String> {
        return userInteractionListener?.run {
            (this as UserInteractionsController).displayedPlayerControlStack.map { it.tag }
        } ?: emptyList()
    }

    abstract val tag: String

    abstract fun shouldShowOnAttachToPlayer(): Boolean

    open var playerListener: PlayerListener? = null

    var userInteractionListener: UserInteractionListener? = null
        set(value) {
            field = value
        }

    open fun onArgumentsReceived(arguments: Bundle) {}

    /**
     * An override should call super, or the Shown broadcast to the other controls is lost.
     */
    open fun onResume() {
        sendViewControllerEvent(CommonControllerEventType.Shown)
    }

    /**
     * As with onResume, an override should call super to keep the Hidden broadcast.
     */
    open fun onHide() {
        sendViewControllerEvent(CommonControllerEventType.Hidden)
    }

    open fun onPause() {
    }

    open fun onAnotherControlEvent(event: ViewControllerEvent) {}

    open fun onZoom(isZoomIn: Boolean) {}

    open fun onAnotherControlResumed(tag: String) {}

    open fun onAnotherControlPaused(tag: String) {}

    /**
     * Acts only while this controller is on the displayed stack. After the forced hide, the
     * stack's last entry becomes the current control and is resumed, which in turn broadcasts its
     * Shown event.
     */
    open fun hide() {
        userInteractionListener?.run {
            (this as UserInteractionsController).apply {
                if (displayedPlayerControlStack.contains(this@PlayerViewController)) {
                    hidePlayerControl(this@PlayerViewController, force = true)
                    currentDisplayedPlayerControl = displayedPlayerControlStack.lastOrNull()
                    currentDisplayedPlayerControl?.onResume()
                }
            }
        }
    }

    /**
     * By default the click is not handled here, and another controller may still open.
     */
    open fun handleClickEvent(): HandledKeyEvent {
        return HandledKeyEvent(false, true)
    }

    open fun handleKeyEvent(event: KeyEvent?): HandledKeyEvent {
        return HandledKeyEvent(false, true)
    }

    /**
     * Wraps this controller and the type in one event and hands it to every entry of
     * playerControls, which can include the sender itself. Nothing happens when there is no
     * listener.
     */
    fun sendViewControllerEvent(type: CommonControllerEventType) {
        userInteractionListener?.apply {
            val viewControllerEvent = ViewControllerEvent(this@PlayerViewController, type)
            (this as UserInteractionsController).playerControls.forEach {
                it.onAnotherControlEvent(viewControllerEvent)
            }
        }
    }

    /**
     * After this call, hide, openPlayerControllerByTag, getVisibleControlTags and
     * sendViewControllerEvent become no-ops, because they reach the interaction controller only
     * through the now-null listener.
     */
    open fun dispose() {
        userInteractionListener = null
        playerListener = null
    }

    /**
     * Result of key or click handling. openSpecialControllerTag names a controller to open and
     * defaults to none.
     */
    data class HandledKeyEvent(
        val isHandledInsideController: Boolean,
        val allowOpenAnotherController: Boolean,
        val openSpecialControllerTag: String? = null
    )

    data class PlayerViewInvokeKeyCode(val keyCode: Int)

    abstract val mainView: View?

    final override fun onPlayerPause() {
    }

    final override fun onContentEnded() {
    }


    /**
     * Unlike the final callbacks, this and the other non-final empty overrides below may be
     * overridden to react to layout, subtitle, bandwidth, buffering, dropped-frame, first-frame,
     * ad and video format events.
     */
    override fun onPlayerViewLayout(width: Int, height: Int) {
    }

    final override fun onSplashShowed() {
    }

    final override fun onSplashHidden() {
    }

    final override fun onProgressReceived(position: Long, duration: Long, buffer: Long) {
    }

    override fun onSubtitleShow(subtitle: String) {
    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
    }

    override fun onBufferedDurationSample(durationMs: Long) {
    }

    override fun onDroppedFrames(params: DroppedFramesEventParams) {
    }

    final override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @Player.DiscontinuityReason reason: Int
    ) {
    }

    final override fun onSecurityLevelChanged(event: SecurityLevelChangedParams) {
    }

    override fun onAdError(adErrorEvent: AdErrorEvent?) {
    }

    override fun onAdEvent(adEvent: AdEvent?) {
    }

    override fun onFirstFrameRendered() {
    }

    final override fun onPlaying(isPlaying: Boolean) {
    }

    final override fun onBuffering(inBuffering: Boolean) {
    }

    final override fun onError(error: Exception) {
    }

    final override fun onAnalyticError(error: Exception) {
    }

    final override fun onManifestLoaded(manifest: Any) {
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime?,
        format: Format?,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
    }

    final override fun onVideoDecoderInitialized(eventTime: Long, decoderName: String?) {
    }

    final override fun onFrameLoadStarted(manifestUri: Uri, loadEndTime: Long, loadDuration: Long) {
    }

    final override fun onFrameLoadCompleted(manifestUri: Uri, loadEndTime: Long, loadDuration: Long) {
    }
}
