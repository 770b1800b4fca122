/*
 * Turns key and touch input on a FrameLayout overlay into player actions. Key events go first to
 * the controller currently on screen: BACK pops the controller stack, and otherwise a controller
 * matched by tag or key code is opened. Touches drive two gestures. A pinch, through a
 * ScaleGestureDetector, resizes the nested video view between bounds it computes and snaps it to
 * full size or back on release. A vertical single-finger drag on the left or right half changes
 * brightness or volume through the media provider. onScale and onTouchEvent share the zoom bounds
 * and gesture flags, and onTouchEvent feeds the detector before its drag branch reads isZooming.
 */
package ru.drateza.drateza_player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children

import kotlin.math.abs

import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.PlayerViewController
import ru.drateza.drateza_player.base.TouchedIntValue
import ru.drateza.drateza_player.base.UpDownMoveData

class OverlayDispatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Has no members; dispatchKeyEvent and the touch handling do their work only when the listener
     * set here is also a UserInteractionsController.
     */
    interface DispatchListener

    /**
     * Half-transparent overlay added on top of the content while a pinch is past the full-size
     * threshold, and flashed once on release when the zoom snaps to full size.
     */
    private val zoomBorder = ZoomBorderView(context)
    /**
     * Last width accepted by onScale; on release it is compared against widthToChangeZoom to
     * choose between full size and wrap content.
     */
    private var zoomedWidth: Int = 0
    /**
     * startY moves with every handled MOVE event so each delta is incremental, while
     * upDownMovingStartY stays at the ACTION_DOWN position and measures the start threshold.
     */
    private var startY = 0f
    private var upDownMovingStartY = 0f
    /**
     * Set by onScale and cleared on the next ACTION_DOWN; while true, onTouchEvent consumes events
     * and skips the brightness/volume drag.
     */
    private var isZooming = false
    /**
     * Whether the current gesture began inside the left or right drag zone; a drag that starts
     * outside the zones is tracked but changes nothing.
     */
    private var startFromActiveUpDownZone = false
    var dispatchListener: DispatchListener? = null
    var logger: Logger? = null

    /**
     * Zoom bounds are computed on the first onScale call that finds widthToChangeZoom still 0;
     * later pinches reuse them.
     */
    private var widthToChangeZoom = 0
    private var maxWidthZoom = 0
    private var maxHeightZoom = 0
    private var minWidthZoom = 0
    /**
     * Full-width state at the start of the current pinch; it is reset to null on release so the
     * next pinch reads it again.
     */
    private var isContentWasOnWholeWidth: Boolean? = null
    /**
     * Full-width state at the first pinch; nothing in this class resets it, and it decides whether
     * zooming out also shrinks the height.
     */
    private var isContentWasOnWholeWidthOnInit: Boolean? = null
    private var contentWidth = 0
    private var contentHeight = 0

    /**
     * The *Enabled flags turn a gesture type on and the can*Now flags allow it at this moment; a
     * gesture runs only when both of its flags are true.
     */
    var zoomEnabled = false
    var isMovingSingleFinger = false
    var canZoomNow = true
    var canUpDownMoveNow = true
    var upDownMoveEnabled = true

    private val gestureDetector =
        ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Runs for every scale step and resizes the video view by the step's factor; returning
            // true makes the detector treat the step as handled, so the next factor is relative to
            // this one.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                isZooming = detector.scaleFactor != 0F
                if (!isZooming) return true

                getVideoSurfaceView()?.let { playerView ->

                    val parent = this@OverlayDispatchView.parent.parent as View
                    val maxHeight = parent.height
                    val currentPlayerViewHeight = playerView.height

                    val maxWidth = width
                    val currentPlayerViewWidth = playerView.width

                    // Captured once for the lifetime of the view.
                    if (isContentWasOnWholeWidthOnInit == null) {
                        isContentWasOnWholeWidthOnInit = maxWidth == currentPlayerViewWidth
                    }

                    if (isContentWasOnWholeWidth == null) {
                        isContentWasOnWholeWidth = maxWidth == currentPlayerViewWidth
                    }

                    val isContentOnWholeWidth = maxWidth == currentPlayerViewWidth
                    val isContentOnWholeHeight = maxHeight == currentPlayerViewHeight

                    if (widthToChangeZoom == 0) { // only first time for initiate
                        logger?.info("[OverlayDispatchView] onScale: INITIAL PARAMS: maxWidth = $maxWidth, maxHeight = $maxHeight, currentContentWidth = $currentPlayerViewWidth, currentContentHeight = $currentPlayerViewHeight")

                        // Nothing to zoom into; the bounds stay 0, so initialization is tried
                        // again on the next pinch.
                        if (isContentOnWholeWidth && isContentOnWholeHeight) { // if already large then ignore initiation
                            logger?.info("[OverlayDispatchView] Content already on the whole screen. Ignore zoom.")
                            isZooming = false
                            return true
                        }

                        // Content fills the width but not the height, e.g. 1920x810 in 1920x1080:
                        // heightRatio 1.333, maxWidthZoom 2560, minWidthZoom |2-1.333|*1920 =
                        // 1280, widthToChangeZoom 1920+(2560-1920)/2 = 2240.
                        if (isContentOnWholeWidth && !isContentOnWholeHeight) { // start not max size
                            val heightRatio = maxHeight.toFloat() / currentPlayerViewHeight
                            maxWidthZoom = (maxWidth * heightRatio).toInt()
                            maxHeightZoom = maxHeight
                            minWidthZoom = (abs(2 - heightRatio) * currentPlayerViewWidth).toInt()
                            widthToChangeZoom =
                                currentPlayerViewWidth + (maxWidthZoom - currentPlayerViewWidth) / 2
                        } else {
                            // Content narrower than the view, e.g. 1440x1080 in a view 1920 wide:
                            // maxWidthZoom 1920, minWidthZoom 1440 so it cannot shrink,
                            // widthToChangeZoom 1440+240 = 1680, halfway to full width.
                            maxWidthZoom = width
                            maxHeightZoom = maxHeight
                            minWidthZoom =
                                currentPlayerViewWidth // minimum width is current width. We must forbid unscale
                            widthToChangeZoom =
                                currentPlayerViewWidth + (maxWidth - currentPlayerViewWidth) / 2
                        }
                    }

                    // Each step's factor is applied to the current size, so the zoom accumulates;
                    // e.g. 1000 px times 1.05 gives 1050.
                    val newWidth = playerView.width * detector.scaleFactor

                    // Height grows on zoom-in; on zoom-out it shrinks only when the content
                    // started full width, and otherwise the width narrows while the height is
                    // held.
                    val newHeight: Float =
                        if (detector.scaleFactor > 1 || isContentWasOnWholeWidthOnInit == true) {
                            playerView.height * detector.scaleFactor
                        } else {
                            playerView.height.toFloat()
                        }

                    logger?.info("[OverlayDispatchView] onScale: CALCULATED PARAMS: maxWidthZoom = $maxWidthZoom, maxHeightZoom = $maxHeightZoom, minWidthZoom = $minWidthZoom, newWidth = $newWidth")

                    // The border shows that releasing now would snap to full size. It is re-added
                    // at this view's size on each step, and it is removed below the threshold or
                    // when the pinch started full width.
                    if (newWidth >= widthToChangeZoom && isContentWasOnWholeWidth == false) {
                        val newWidthParams = width
                        val newHeightParams = height
                        removeView(zoomBorder)

                        val zoomBorderParams = LayoutParams(newWidthParams, newHeightParams)
                        zoomBorderParams.gravity = Gravity.CENTER
                        zoomBorder.alpha = .5f
                        addView(zoomBorder, zoomBorderParams)
                    } else {
                        removeView(zoomBorder)
                    }


                    // Once the width drops below the threshold, the border can show again if the
                    // pinch later grows past it.
                    if (newWidth < widthToChangeZoom) {
                        isContentWasOnWholeWidth = false
                    }

                    // Out-of-range steps skip the resize, but the border step above has already
                    // run; with bounds 2560/1280, a width of 2600 or 1200 is rejected.
                    if (newWidth > maxWidthZoom || newWidth < minWidthZoom) { // new width is out of the allowed range
                        logger?.info("[OverlayDispatchView] onScale: not correct new width. Dont animate player view.")
                        return@let
                    }

                    contentWidth = newWidth.toInt()
                    contentHeight = newHeight.toInt()

                    // New params with centre gravity keep the resized view centred in this
                    // FrameLayout, so any overflow is split evenly on both sides.
                    val params = LayoutParams(contentWidth, contentHeight)
                    params.gravity = Gravity.CENTER
                    zoomedWidth = newWidth.toInt()
                    playerView.layoutParams = params
                }
                return true
            }
        })

    private val minMovingDistancePx = resources.displayMetrics.density * 10
    private val minMovingReactDistancePx = 1
    private val startMovingTrackingPositionPx = resources.displayMetrics.density * 40
    private val middleUpDownOffset = resources.displayMetrics.density * 64 // gap between the left and right up/down zones
    private val topUpDownOffset = resources.displayMetrics.density * 12
    private val bottomUpDownOffset = resources.displayMetrics.density * 24

    /**
     * Expects this view's first child to be a ViewGroup whose first child is the video view;
     * otherwise it returns null, and the zoom resizing and release snapping do nothing.
     */
    private fun getVideoSurfaceView(): View? =
        (children.firstOrNull() as? ViewGroup)?.children?.firstOrNull()


    /**
     * Every path that does not return true passes the event on to super, including after a new
     * controller was shown.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        dispatchListener?.let { listener ->
            if (listener is UserInteractionsController) {

                // True only when a controller is displayed and it does not want ACTION_UP; key-up
                // events then skip the controller logic, while with no controller displayed they
                // are processed.
                val catchOkKeyUpEvent = listener.currentDisplayedPlayerControl?.includeActionUpEvents == false

                if (event != null && (event.action != KeyEvent.ACTION_UP || !catchOkKeyUpEvent)) {

                    // close current player controller by BACK button
                    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        listener.currentDisplayedPlayerControl?.let { controller ->
                            if (!controller.isRootControllerToShowOnTouch || !controller.shouldNeverDisappear()) {

                                if (!controller.ignoreBackPressed) {

                                    listener.hidePlayerControl(listener.currentDisplayedPlayerControl, force = false)
                                    listener.currentDisplayedPlayerControl = listener.displayedPlayerControlStack.lastOrNull()
                                    listener.currentDisplayedPlayerControl?.onResume()

                                    return true
                                }
                            }
                        }
                    }

                    // With no controller displayed, the default result allows another controller
                    // to open.
                    val result = listener.currentDisplayedPlayerControl?.handleKeyEvent(event) ?: PlayerViewController.HandledKeyEvent(
                        isHandledInsideController = false,
                        allowOpenAnotherController = true,
                        openSpecialControllerTag = null,
                    )

                    if (result.isHandledInsideController) {
                        listener.startTimerToHidePlayerControl()
                        return true
                    }

                    if (result.isHandledInsideController || result.allowOpenAnotherController) {

                        // Tag lookup comes first, and key code matching is the fallback.
                        var specialController = listener.getPlayerViewControllerByTag(result.openSpecialControllerTag)

                        if (specialController == null) { // search controller only by its keycode
                            val pressedKeyCode = PlayerViewController.PlayerViewInvokeKeyCode(event.keyCode)

                            val controllersToTryToShow = listener.playerControls.filter { it.keycodeToShowThisController.contains(pressedKeyCode) }
                            // Each key code must map to at most one controller; two matches make
                            // dispatchKeyEvent throw.
                            if (controllersToTryToShow.size > 1) {
                                throw Exception("There are many player view controllers that match PlayerViewInvokeKeyCode: $pressedKeyCode. Only single controller should satisfied an event.")
                            }
                            specialController = controllersToTryToShow.firstOrNull()
                        }

                        // Disabled controllers are not shown; the event still reaches super below.
                        if (specialController != null && specialController.isEnable()) {
                            listener.displayPlayerControlWithTimer(specialController, null)
                        }
                    } else {
                        listener.startTimerToHidePlayerControl()
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logger?.info("[OverlayDispatchView] overlay view onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logger?.info("[OverlayDispatchView] overlay view onDetachedFromWindow")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var isHandled = false

        // With both gesture kinds off, or both blocked at this moment, the view behaves as a plain
        // FrameLayout.
        if (!zoomEnabled && !upDownMoveEnabled) return super.onTouchEvent(event)
        if (!canZoomNow && !canUpDownMoveNow) return super.onTouchEvent(event)

        // isZooming stays true after a pinch ends; the next finger down clears it so that a new
        // gesture is not treated as a zoom.
        if (isZooming && event.action == MotionEvent.ACTION_DOWN) {
            isZooming = false
        }


        // On pinch release past the threshold, the video fills this view and the core and every
        // control get onZoom(true); otherwise it returns to wrap content and they get
        // onZoom(false).
        if (isZooming && event.action == MotionEvent.ACTION_UP) {
            getVideoSurfaceView()?.let { playerView ->
                if (zoomedWidth >= widthToChangeZoom) {
                    val finalWidth = this.width
                    val finalHeight = this.height

                    // обводка вьюхи
                    removeView(zoomBorder)
                    val zoomBorderParams = LayoutParams(finalWidth, finalHeight)
                    zoomBorderParams.gravity = Gravity.CENTER
                    zoomBorder.alpha = .5f
                    addView(zoomBorder, zoomBorderParams)
                    // The border fades from 0.5 to 1 in 200 ms, then to 0 in another 200 ms, and
                    // is removed at the end.
                    zoomBorder.animate().alpha(1f).setDuration(200).withEndAction {
                        zoomBorder.animate().alpha(0f).setDuration(200)
                            .withEndAction {
                                removeView(zoomBorder)
                            }
                    }

                    // Растягиваем вью на всю ширину
                    val params = LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    params.setMargins(0, 0, 0, 0)
                    params.gravity = Gravity.CENTER
                    playerView.layoutParams = params

                    (dispatchListener as? UserInteractionsController)?.let { controller ->
                        controller.core.onZoom(true)
                        controller.playerControls.forEach { it.onZoom(true) }
                    }
                } else {
                    val params = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    params.setMargins(0, 0, 0, 0)
                    params.gravity = Gravity.CENTER
                    playerView.layoutParams = params
                    (dispatchListener as? UserInteractionsController)?.let { controller ->
                        controller.core.onZoom(false)
                        controller.playerControls.forEach { it.onZoom(false) }
                    }
                }
                // Cleared so the next pinch reads again whether the content starts full width.
                isContentWasOnWholeWidth = null
            }
        }

        if (canZoomNow && zoomEnabled) {
            // Fed every event, DOWN and UP included, so the detector tracks pointers from the
            // start of the gesture.
            gestureDetector.onTouchEvent(event)
        }

        logger?.info("[OverlayDispatchView] isZooming=$isZooming")
        // While isZooming is true the event is consumed and no drag logic runs, including for the
        // ACTION_UP that ended the pinch.
        if (!isZooming) {
            logger?.info("[OverlayDispatchView] canUpDownMoveNow=$canUpDownMoveNow upDownMoveEnabled=$upDownMoveEnabled")
            if (canUpDownMoveNow && upDownMoveEnabled) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        upDownMovingStartY = event.y
                        startY = event.y

                        val x: Float = event.x
                        val y: Float = event.y

                        val width = width
                        val height = height

                        // Rect() starts with all fields zero, so the left edge and right inset are
                        // 0. Both zones are inset 12dp from the top and 24dp from the bottom, with
                        // a 64dp gap between them. E.g. width 1080 at density 2: left zone x
                        // 0..476, right zone x 604..1080, y from 24 to height-48.
                        val rectTop = Rect()
                        rectTop.top = topUpDownOffset.toInt()
                        rectTop.bottom = bottomUpDownOffset.toInt()

                        val margin = (middleUpDownOffset / 2).toInt()
                        val leftPart =
                            Rect(
                                rectTop.left,
                                rectTop.top,
                                width / 2 - margin,
                                height - rectTop.bottom,
                            )
                        val rightPart =
                            Rect(
                                width / 2 + margin,
                                rectTop.top,
                                width - rectTop.right,
                                height - rectTop.bottom,
                            )

                        val insideLeft: Boolean = leftPart.contains(x.toInt(), y.toInt())
                        val insiteRight: Boolean = rightPart.contains(x.toInt(), y.toInt())

                        // в заданной зоне экрана ActionDown?
                        startFromActiveUpDownZone = insideLeft || insiteRight

                        isHandled = super.onTouchEvent(event)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val startMovingPosition = startMovingTrackingPositionPx
                        logger?.info("[OverlayDispatchView] upDownMovingStartY=$upDownMovingStartY startMovingTrackingPositionPx=$startMovingPosition")
                        // Tracking starts once the finger has moved 10dp from its down point, and
                        // only if it went down at least 40dp below the top; otherwise no drag
                        // begins in this gesture.
                        if (!isMovingSingleFinger
                            && abs(event.y - upDownMovingStartY) >= minMovingDistancePx
                        ) { // start press
                            if (upDownMovingStartY >= startMovingPosition) { // start from user should press low
                                isMovingSingleFinger = true
                                startY = event.y
                            }
                        }

                        logger?.info("[OverlayDispatchView] isMovingSingleFinger=$isMovingSingleFinger")

                        // move finger
                        if (isMovingSingleFinger) {
                            // Delta is measured from the previous event; a positive value means
                            // the finger moved down.
                            val delta = event.y - startY
                            startY = event.y

                            if (abs(delta) >= minMovingReactDistancePx && startFromActiveUpDownZone) {
                                dispatchListener?.let { listener ->

                                    val upDownMoveData = UpDownMoveData(getScreenPart(event.x, width), delta, resources.displayMetrics.density)

                                    if (listener is UserInteractionsController) {
                                        listener.core.getMediaProvider()?.let { provider ->
                                            val isLeft = upDownMoveData.isLeftScreenPart()
                                            val isRight = upDownMoveData.isRightScreenPart()

                                            var approachedDelta = upDownMoveData.delta
                                            val speed = upDownMoveData.speed

                                            // The delta is divided by the speed that
                                            // UpDownMoveData reports; a zero speed leaves the raw
                                            // delta.
                                            if (speed != 0f) {
                                                approachedDelta /= speed
                                            }

                                            // small delta moving
                                            if (approachedDelta in 0.0..1.0) {
                                                approachedDelta = 1.0f
                                            }
                                            if (approachedDelta < 0 && approachedDelta >= -1) {
                                                approachedDelta = -1.0f
                                            }

                                            // Subtracting the delta makes an upward drag (negative
                                            // delta) raise the value. Brightness 50 with
                                            // approachedDelta -3 gives 53, which is then clamped
                                            // to the provider's min/max. toInt truncates, so 50 -
                                            // 1.5 gives 48.
                                            if (isLeft) {

                                                // An empty replay cache starts the brightness from
                                                // 0.
                                                val currentBrightness = provider.currentBrightnessMutable.replayCache.firstOrNull()?.value
                                                val brightness = ((currentBrightness ?: 0) - approachedDelta).toInt()
                                                val brightnessToSet = when {
                                                    brightness < provider.minBrightnessPercentage -> provider.minBrightnessPercentage
                                                    brightness > provider.maxBrightnessPercentage -> provider.maxBrightnessPercentage
                                                    else -> brightness
                                                }
                                                provider.currentBrightnessMutable.tryEmit(TouchedIntValue(brightnessToSet, true))

                                            } else if (isRight) {
                                                // Volume uses the same subtraction, with no range
                                                // check here.
                                                provider.setVolume(((provider.getVolumeValue() ?: 0) - approachedDelta).toInt(), true)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        isHandled = super.onTouchEvent(event)
                    }

                    MotionEvent.ACTION_UP -> {
                        // A finished drag consumes the up event without calling super, so the drag
                        // does not also count as a click.
                        val wasMovingSingleFinger = isMovingSingleFinger
                        isMovingSingleFinger = false
                        startFromActiveUpDownZone = false
                        isHandled = if (wasMovingSingleFinger) {
                            true
                        } else {
                            super.onTouchEvent(event)
                        }
                    }

                    else -> {
                        isHandled = super.onTouchEvent(event)
                    }
                }
            } else {
                // up/down moving is off, so the touch is passed on as a click
                if (canZoomNow && zoomEnabled) {
                    // Keep receiving the gesture so a pinch can still start; click on release.
                    if (event.action == MotionEvent.ACTION_UP) callOnClick()
                    // Returning true keeps the rest of the gesture's events coming to this view.
                    isHandled = true
                } else {
                    // Runs for every event delivered while zoom is off or blocked, and isHandled
                    // stays false.
                    callOnClick()
                }
            }
        } else {
            // Consumed while a pinch is active.
            isHandled = true
        }

        return isHandled
    }

    /**
     * The middle uses integer division, and a point exactly on it counts as Left; e.g. width 1080
     * gives Left for x <= 540 and Right above that.
     */
    private fun getScreenPart(fromX: Float, viewWidth: Int): UpDownMoveData.ScreenPart {
        val middleWidth = viewWidth / 2
        return if (fromX <= middleWidth) {
            UpDownMoveData.ScreenPart.Left
        } else {
            UpDownMoveData.ScreenPart.Right
        }
    }

    companion object {
        /**
         * Short aliases for the LayoutParams constants used when resetting the video view size.
         */
        private const val MATCH_PARENT = LayoutParams.MATCH_PARENT
        private const val WRAP_CONTENT = LayoutParams.WRAP_CONTENT
    }
}
