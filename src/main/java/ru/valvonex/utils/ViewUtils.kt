/*
 * A grab-bag of static helpers for Android views, grouped in one Kotlin object so Java callers can
 * reach them through @JvmStatic. Most setters check ThreadUtils.isOnMainThread() and either act at
 * once or post to the view, so they can be called from any thread. Visibility changes funnel
 * through setViewVisible, and the fade, slide and expand helpers build on it. Size reporting runs
 * measureView → checkViewSizesSync → measureViewPost, where a posted check and a global-layout
 * listener share a counter. Scroll positions are written to and read from a Bundle under keys
 * built from the view id.
 */
package ru.valvonex.utils

import atv.version.mts.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewManager
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ScrollingView
import androidx.core.widget.NestedScrollView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

object ViewUtils {

    /**
     * Shared prefix of every key built by getScrollPositionXKey, getScrollPositionYKey and getTag,
     * so resetScrollPositions can clear all of them by matching this one prefix. Keys from
     * getViewBundleKey are the bare view id and do not match it.
     */
    private const val KEY_SCROLL_POSITION_ = "key_scroll_pos_"
    private const val KEY_SCROLL_POSITION_X_ = "key_scroll_pos_x_"
    private const val KEY_SCROLL_POSITION_Y_ = "key_scroll_pos_y_"
    private const val KEY_SCROLL_POSITION_RECYCLERVIEW_ = "key_scroll_pos_recycler_view_"

    /**
     * Upper bound in milliseconds for runAfterRecyclerViewSafe: it keeps re-posting while the
     * RecyclerView is computing layout, and once this much time has passed since the first call it
     * runs the task anyway.
     */
    private const val RECYCLE_VIEW_MAX_COMPUTE_AWAIT_TIME = 5000L

    /**
     * Length of the height animation that expandOrCollapse builds, in milliseconds.
     */
    private const val EXPAND_COLLAPSE_ANIMATION_DURATION_MILLIS = 500L

    /**
     * Name of the Toolbar field that applyToolbarStyle reads by reflection.
     */
    private const val TOOLBAR_FIELD_M_TITLE_TEXT_VIEW = "mTitleTextView"

    /**
     * Sentinel returned by pxFromDp(View?, Float) for a null view and by themeIntAttr when the
     * attribute cannot be resolved.
     */
    const val NO_RESOURCES_ID: Int = -1

    @JvmStatic
    fun addIconToText(context: Context, text: String, iconSize: Int, iconPadding: Int, imageId: Int, iconAlign: Int): Spannable {
        // One space is appended so the icon has a character of its own to replace. The span covers
        // exactly that last character, from text.length to text.length + 1.
        val str = SpannableString(text + " ")
        val img: Drawable? = ContextCompat.getDrawable(context, imageId)
        if (img != null) {
            // The bounds are shifted right by iconPadding, which leaves a gap before the icon:
            // with iconSize 24 and iconPadding 8 they become (8, 0, 32, 24).
            img.setBounds(iconPadding, 0, iconSize + iconPadding, iconSize)
            // A non-zero iconAlign picks baseline alignment and zero picks bottom alignment. If
            // the drawable is missing, the text plus its trailing space is returned with no span.
            val imageSpan = ImageSpan(img, if (iconAlign != 0) ImageSpan.ALIGN_BASELINE else ImageSpan.ALIGN_BOTTOM)
            str.setSpan(imageSpan, text.length, text.length + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return str
    }

    @JvmStatic
    fun applyAdapter(recyclerView: RecyclerView?, adapter: RecyclerView.Adapter<*>?) {
        // Comparison is by identity, so passing the adapter that is already set does nothing.
        // Passing null detaches the current adapter, and fireRecycleViewHolders relies on that.
        if (recyclerView != null && recyclerView.adapter !== adapter) {
            recyclerView.adapter = adapter
        }
    }

    @JvmStatic
    fun applyBackgroundColor(view: View?, color: Int) {
        if (view == null) return
        // The value goes to setBackgroundResource, so it is read as a resource id. Off the main
        // thread the call is posted to the view's queue.
        if (ThreadUtils.isOnMainThread()) {
            view.setBackgroundResource(color)
        } else {
            view.post { view.setBackgroundResource(color) }
        }
    }

    @JvmOverloads
    @JvmStatic
    fun applyColumnSpec(view: View, column: Int, columnSpan: Int, alignment: GridLayout.Alignment = GridLayout.FILL) {
        val p: ViewGroup.LayoutParams = view.layoutParams
        // This only works inside a GridLayout. For any other parent's layout params the call
        // silently does nothing.
        if (p !is GridLayout.LayoutParams) {
            // We expected to see a LayoutParams
            return
        }
        p.columnSpec = GridLayout.spec(column, columnSpan, alignment)
        // Assigning the params back is what makes the view lay out again with the new column spec.
        view.layoutParams = p
        view.invalidate()
    }

    @JvmStatic
    fun applyProgress(progressBar: ProgressBar?, progress: Int) {
        // An unchanged value returns early, which avoids posting a redundant update.
        if (progressBar == null || progressBar.progress == progress) return
        if (ThreadUtils.isOnMainThread()) {
            progressBar.progress = progress
        } else {
            progressBar.post { progressBar.progress = progress }
        }
    }

    @JvmStatic
    fun applyRippleBackground(context: Context, view: View) {
        // The drawable is the theme's selectableItemBackground. The view is made clickable so its
        // pressed state, and with it the ripple, can show.
        val rippleDrawable = getRippleDrawable(context)
        if (rippleDrawable != null) {
            view.background = rippleDrawable
            view.isClickable = true
        }
    }

    @JvmStatic
    fun applyRippleForeground(context: Context, view: View) {
        // Same as applyRippleBackground, except the ripple is drawn over the content as the
        // foreground.
        val rippleDrawable = getRippleDrawable(context)
        if (rippleDrawable != null) {
            view.foreground = rippleDrawable
            view.isClickable = true
        }
    }

    @JvmOverloads
    @JvmStatic
    fun applyRowSpec(view: View, row: Int, rowSpan: Int, alignment: GridLayout.Alignment = GridLayout.FILL) {
        val p: ViewGroup.LayoutParams = view.layoutParams
        // Row counterpart of applyColumnSpec, with the same silent return for non-GridLayout
        // params.
        if (p !is GridLayout.LayoutParams) {
            // We expected to see a LayoutParams
            return
        }
        p.rowSpec = GridLayout.spec(row, rowSpan, alignment)
        view.layoutParams = p
        view.invalidate()
    }

    @JvmStatic
    fun applySecondaryProgress(progressBar: ProgressBar?, secondaryProgress: Int) {
        // Like applyProgress, but for the secondary bar, and it likewise skips unchanged values.
        if (progressBar == null || progressBar.secondaryProgress == secondaryProgress) return
        if (ThreadUtils.isOnMainThread()) {
            progressBar.secondaryProgress = secondaryProgress
        } else {
            progressBar.post { progressBar.secondaryProgress = secondaryProgress }
        }
    }

    @JvmStatic
    fun applyText(textView: TextView?, textResId: Int) {
        // Unlike the CharSequence overload, this version never compares with the current text. It
        // sets the resource on every call.
        if (textView == null) return
        if (ThreadUtils.isOnMainThread()) {
            textView.setText(textResId)
        } else {
            textView.post { textView.setText(textResId) }
        }
    }

    @JvmStatic
    fun applyText(textView: TextView?, text: CharSequence?) {
        if (textView == null) return
        // The call returns only when the text is not a Spannable and equals the current text.
        // Spannables are always re-applied, because equal characters can carry different spans.
        // For example, "abc" over "abc" is skipped, while a SpannableString "abc" is set.
        if (!(text is Spannable || !TextUtils.equals(text, textView.text))) {
            return
        }
        if (ThreadUtils.isOnMainThread()) {
            textView.text = text
        } else {
            textView.post { textView.text = text }
        }
    }

    @JvmStatic
    fun applyToolbarStyle(toolbar: Toolbar, typeface: Typeface) {
        // the title view is not exposed by Toolbar, so it is read by reflection
        val titleView = ReflectUtils.readField(toolbar, TOOLBAR_FIELD_M_TITLE_TEXT_VIEW) as TextView?
        titleView?.typeface = typeface
    }

    @JvmStatic
    fun applyToolbarTitle(toolbar: Toolbar, title: CharSequence, menuIconsCount: Int) {
        toolbar.title = title
    }

    @JvmStatic
    fun applyUnderline(view: View, underlineResId: Int) {
        // All the work is posted. The view's layout params are replaced with fresh LinearLayout
        // params (match-parent width, wrap-content height), so any margins or weights it had are
        // dropped.
        view.post {
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.setBackgroundResource(underlineResId)
            setViewVisible(view, true /*visible*/)
        }
    }

    @JvmStatic
    fun applyViewHeight(view: View?, height: Int) {
        if (view == null) return
        // The change is posted even on the main thread, so it lands after the current work.
        // applyViewHeightSync is the immediate variant.
        view.post { applyViewHeightSync(view, height) }
    }

    @JvmStatic
    fun applyViewHeightSync(view: View, height: Int) {
        val layoutParams = view.layoutParams
        // A view that has not been given layout params yet, for example one not added to a parent,
        // is left alone.
        if (layoutParams != null) {
            layoutParams.height = height
            view.requestLayout()
        }
    }

    @JvmStatic
    fun applyViewSizes(view: View?, width: Int, height: Int) {
        if (view == null) return
        // Width and height are set together in one posted runnable, so the view needs only one
        // requestLayout.
        view.post {
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                layoutParams.height = height
                view.requestLayout()
            }
        }
    }

    @JvmStatic
    fun asyncRequestFocus(view: View?, focusChecker: FocusChecker?) {
        if (view == null) return
        // Focus is requested 500 ms later, and only if there is no focusChecker or it still
        // reports focus at that moment. Anything requestFocus throws is swallowed.
        view.postDelayed({
            if (focusChecker == null || focusChecker.hasFocus()) {
                try {
                    view.requestFocus()
                } catch (e: Throwable) {
                    // focus request failures are ignored
                }
            }
        }, 500L)
    }

    @JvmStatic
    fun calculateRectOnScreen(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The rect is built from the measured size, not the laid-out size, so a view that has
        // never been measured gives an empty rect at its screen position.
        return Rect(location[0], location[1], location[0] + view.measuredWidth, location[1] + view.measuredHeight)
    }

    private fun checkMeasuredSizes(view: View?, listener: ViewMeasuredListener?): Boolean {
        if (view == null) {
            return false
        }
        try {
            // Forces a measure pass so the measured size can stand in for a view that has not been
            // laid out. Exceptions from measure are swallowed, and the size check decides the
            // outcome.
            view.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY)
        } catch (e: Exception) {
            // the sizes are checked below anyway
        }
        return checkSizes(view, view.measuredWidth, view.measuredHeight, listener)
    }

    private fun checkSizes(view: View, width: Int, height: Int, listener: ViewMeasuredListener?): Boolean {
        // Both dimensions must be positive. Only then is the listener told and true returned; a
        // zero width or height returns false without a callback.
        if (width > 0 && height > 0) {
            listener?.onViewMeasured(view, width, height)
            return true
        }
        return false
    }

    private fun checkViewSizes(view: View?, listener: ViewMeasuredListener? = null): Boolean {
        // Uses the laid-out width and height, not the measured ones.
        return if (view != null) checkSizes(view, view.width, view.height, listener) else false
    }

    private fun checkViewSizesSync(view: View?, listener: ViewMeasuredListener?): Boolean {
        // The laid-out size is tried first, and the view is measured only if that fails. Whichever
        // succeeds calls the listener.
        return checkViewSizes(view, listener) || checkMeasuredSizes(view, listener)
    }

    @JvmOverloads
    @JvmStatic
    fun circleAnimateImmediately(v: View, cx: Int, cy: Int, duration: Long, isExpand: Boolean = true, listener: Animator.AnimatorListener? = null) {
        // createCircleAnimator returns null for a null or detached view.
        val animator = createCircleAnimator(v, cx, cy, duration, isExpand)
        if (animator != null) {
            if (listener != null) {
                animator.addListener(listener)
            }
            animator.start()
        } else if (listener != null) {
            // Without an animator the listener still gets onAnimationEnd, with a throwaway
            // animator that is never started, so callers' end-of-animation code still runs.
            listener.onAnimationEnd(ValueAnimator.ofInt(1, 2))
        }
    }

    @JvmOverloads
    @JvmStatic
    fun expandOrCollapse(view: View?, isExpand: Boolean, listener: Animation.AnimationListener? = null) {
        if (view == null) return
        // measureView caps the width at the current measured width and leaves the height
        // unspecified, which gives the content's natural height as the animation target.
        measureView(view)
        setViewVisible(view, true /*visible*/)
        val layoutParams = view.layoutParams
        if (isExpand) {
            // An expanding view starts from height 1 and grows from there.
            layoutParams.height = 1
        }
        val measuredHeight = view.measuredHeight
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f && !isExpand) {
                    setViewVisible(view, false /*visible*/)
                }
                // With a measured height of 200 and interpolatedTime 0.25, an expand sets 50 and a
                // collapse sets 150. A collapse leaves the height at 0 and the view GONE, and the
                // next expand measures again.
                layoutParams.height = if (isExpand) (measuredHeight * interpolatedTime).toInt() else ((1 - interpolatedTime) * measuredHeight).toInt()
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                // Tells the animation system that the view's bounds change on every frame, not
                // just its drawing.
                return true
            }
        }

        animation.duration = EXPAND_COLLAPSE_ANIMATION_DURATION_MILLIS

        if (listener != null) {
            animation.setAnimationListener(listener)
        }
        view.startAnimation(animation)
    }

    @JvmStatic
    fun extendMinTouchAreaPost(view: View) {
        // Waits until the view reports a size through measureViewPost, then widens its touch area
        // to at least the minimum.
        measureViewPost(view) { _, width, height -> extendMinTouchArea(view, width, height) }
    }

    @JvmStatic
    fun extendMinTouchAreaPost(view: View, width: Int, height: Int): Boolean {
        // Returns what View.post returns, which is false when the runnable could not be queued.
        return view.post { extendMinTouchArea(view, width, height) }
    }

    @JvmOverloads
    @JvmStatic
    fun fadeIn(view: View?, duration: Long, listenerAdapter: Animator.AnimatorListener? = null, delayMillis: Long = 0) {
        ThreadUtils.assertMainThread()
        if (view == null) {
            return
        }
        // A caller's listener replaces the default one. The default only makes sure the view is
        // visible once the animation starts.
        val listener: Animator.AnimatorListener = listenerAdapter ?: object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                setViewVisible(view, true /*visible*/)
            }
        }
        // Alpha is set to zero before the view is shown, so the fade starts from fully transparent
        // and does not flash.
        view.alpha = 0f
        showView(view)
        view.animate()
                .alpha(1f)
                .setStartDelay(delayMillis)
                .setInterpolator(AccelerateInterpolator(2f))
                .setDuration(duration)
                .setListener(listener)
                .start()
    }

    @JvmStatic
    fun fadeIn(view: View?, duration: Long, delayMillis: Long) {
        // Same as the full fadeIn, but with the default visibility listener.
        fadeIn(view, duration, null, delayMillis)
    }

    @JvmOverloads
    @JvmStatic
    fun fadeOut(view: View?, duration: Long, delayMillis: Long = 0) {
        ThreadUtils.assertMainThread()
        if (view == null) {
            return
        }
        // The view is made visible and opaque first, so a view that starts hidden still visibly
        // fades out.
        showView(view)
        view.alpha = 1f
        val animate = view.animate()
        animate.alpha(0f)
                .setStartDelay(delayMillis)
                .setDuration(duration)
                .setInterpolator(AccelerateInterpolator(2f))
                .setListener(object : AnimatorListenerAdapter() {
                    // At the end the view is hidden (GONE) and its alpha is put back to 1, so a
                    // later showView makes it fully opaque. The listener is then cleared because
                    // View.animate() returns the same animator object for this view, and the
                    // listener would otherwise fire on later animations.
                    override fun onAnimationEnd(animation: Animator) {
                        setViewVisible(view, false /*visible*/)
                        view.alpha = 1f
                        animate.setListener(null)
                    }
                }).start()
    }

    @JvmStatic
    fun findChildByMax(layoutManager: RecyclerView.LayoutManager, valueFunc: (View) -> Int): Pair<View?, Int> {
        // Scans only the children the layout manager currently has attached. valueFunc is called
        // once more on the winner to return its value.
        val view = layoutManager.children().asSequence().filterNotNull().maxByOrNull(valueFunc)
        // With no children the result is (null, Int.MIN_VALUE), so any real value compares as
        // larger.
        return if (view != null) Pair(view, valueFunc(view)) else Pair(null, Int.MIN_VALUE)
    }

    @JvmStatic
    fun findChildByMin(layoutManager: RecyclerView.LayoutManager, valueFunc: (View) -> Int): Pair<View?, Int> {
        val view = layoutManager.children().asSequence().filterNotNull().minByOrNull(valueFunc)
        // Minimum counterpart of findChildByMax. With no children it returns (null,
        // Int.MAX_VALUE).
        return if (view != null) Pair(view, valueFunc(view)) else Pair(null, Int.MAX_VALUE)
    }

    @JvmStatic
    fun getColor(context: Context, id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    @JvmOverloads
    @JvmStatic
    fun getGridLayoutParams(row: Int, column: Int, columnSpan: Int, alignment: GridLayout.Alignment = GridLayout.FILL): GridLayout.LayoutParams {
        // The params span columnSpan columns from column. The row spec is one cell at row, with
        // default alignment.
        val lp: GridLayout.LayoutParams = GridLayout.LayoutParams()
        lp.width = 0
        lp.columnSpec = GridLayout.spec(column, columnSpan, alignment)
        lp.rowSpec = GridLayout.spec(row)
        return lp
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        if (activity != null) {
            // The focused view's window token is used when there is one, and otherwise the decor
            // view's. Both belong to the activity's window.
            var view: View? = activity.currentFocus
            if (view == null) {
                view = activity.window.decorView
            }
            hideSoftKeyboard(activity, view.windowToken)
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(context: Context, windowToken: IBinder?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 means hiding is not restricted to the implicit-show or not-always cases.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    @JvmStatic
    fun hideSoftKeyboard(view: View?) {
        if (view != null) {
            hideSoftKeyboard(view.context, view.windowToken)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun hideView(view: View?, hiddenState: Int = View.GONE) {
        // hiddenState defaults to GONE. Passing INVISIBLE hides the view but keeps its space in
        // the layout.
        setViewVisible(view, false /*visible*/, hiddenState)
    }

    @JvmStatic
    fun imageViewFadeInChange(context: Context, firstView: ImageView, secondView: ImageView, image: Bitmap) {
        // The two ImageViews are expected to be stacked. The new bitmap goes into whichever one
        // has the lower z, and at animation start the z values are swapped so that view rises on
        // top while it fades in over the old image.
        val secondTop = secondView.z > firstView.z
        val inAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        inAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Trace: with firstView.z 0 and secondView.z 1, firstView gets the bitmap and ends
                // with z 1. The next call then targets secondView. When the z values are equal,
                // secondView is used and the swap changes nothing.
                if (secondTop) {
                    val z = firstView.z
                    firstView.z = secondView.z
                    secondView.z = z
                } else {
                    val z = secondView.z
                    secondView.z = firstView.z
                    firstView.z = z
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                // The listener is cleared after the first run so the shared animation keeps no
                // references to the two views.
                inAnim.setAnimationListener(null)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        if (secondTop) {
            firstView.setImageBitmap(image)
            firstView.startAnimation(inAnim)
        } else {
            secondView.setImageBitmap(image)
            secondView.startAnimation(inAnim)
        }
    }

    @JvmStatic
    fun isVisibleHorizontallyInRect(left: Int, right: Int, rect: Rect, visiblePart: Float): Boolean {
        Assert.assertTrue("visible part should be between 0 and 1", 0 <= visiblePart && visiblePart <= 1)
        // visibleLeft is how far the item reaches past the rect's left edge, and visibleRight is
        // how far the rect reaches past the item's left edge. For example, an item from 0 to 100
        // in a rect from 50 to 300 gives 50 and 300. With visiblePart 0.5 the threshold is 50, so
        // the result is true; with 0.6 it is 60, so the result is false.
        val visibleLeft = right - rect.left
        val visibleRight = rect.right - left
        val width = (right - left) * visiblePart
        return visibleLeft >= width && visibleRight >= width
    }

    @JvmStatic
    fun isVisibleHorizontallyInRect(left: Int, right: Int, rect: Rect, isCompletely: Boolean): Boolean {
        // isCompletely true requires both edges inside the rect. False accepts any overlap, and
        // because isCompletelyInvisibleHorizontallyInRect uses strict comparisons, a touching edge
        // counts as overlap.
        return if (isCompletely) {
            isCompletelyVisibleHorizontallyInRect(left, right, rect)
        } else {
            !isCompletelyInvisibleHorizontallyInRect(left, right, rect)
        }
    }

    @JvmStatic
    fun isVisibleVerticallyInRect(top: Int, bottom: Int, rect: Rect, visiblePart: Float): Boolean {
        Assert.assertTrue("visible part should be between 0 and 1", 0 < visiblePart && visiblePart <= 1)
        // Vertical counterpart of the visiblePart check: top and bottom take the place of left and
        // right, with the same arithmetic.
        val visibleTop = bottom - rect.top
        val visibleBottom = rect.bottom - top
        val height = (bottom - top) * visiblePart
        return visibleTop >= height && visibleBottom >= height
    }

    @JvmStatic
    fun isVisibleVerticallyInRect(top: Int, bottom: Int, rect: Rect, isCompletely: Boolean): Boolean {
        // Same choice as the horizontal overload, applied to top and bottom.
        return if (isCompletely) {
            isCompletelyVisibleVerticallyInRect(top, bottom, rect)
        } else {
            !isCompletelyInvisibleVerticallyInRect(top, bottom, rect)
        }
    }

    @JvmStatic
    fun measureView(view: View?) {
        if (view != null) {
            // Width may be at most the current measured width, which is 0 for a view never
            // measured before. The height is unconstrained, so measuredHeight becomes the
            // content's full height.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
    }

    @JvmStatic
    fun measureView(view: View?, forced: Boolean = false, onViewMeasured: ((View?, Int, Int) -> Unit)? = null) {
        // The wrapper object is never null, so the assertion in the listener overload always
        // passes for lambda callers.
        measureView(view, forced, object : ViewMeasuredListener {
            override fun onViewMeasured(view: View?, width: Int, height: Int) {
                onViewMeasured?.invoke(view, width, height)
            }
        })
    }

    @JvmStatic
    fun measureView(view: View?, forced: Boolean = false, listener: ViewMeasuredListener? = null) {
        // A listener is required even though the parameter type allows null.
        Assert.assertNotNull(listener)
        // Unless forced, a view that already has a positive laid-out or measured size reports at
        // once, and nothing is posted. A forced call, or a zero size, defers to measureViewPost.
        if (view != null && (forced || !checkViewSizesSync(view, listener))) {
            measureViewPost(view, listener, forced)
        }
    }

    @JvmStatic
    fun measureViewPost(view: View?, onViewMeasured: ((View?, Int, Int) -> Unit)? = null) {
        // Lambda adapter: the lambda may be null, but the wrapped listener passed on never is.
        measureViewPost(view, object : ViewMeasuredListener {
            override fun onViewMeasured(view: View?, width: Int, height: Int) {
                onViewMeasured?.invoke(view, width, height)
            }
        })
    }

    @JvmStatic
    fun measureViewPost(view: View?, listener: ViewMeasuredListener?, forced: Boolean = false) {
        if (view == null) {
            return
        }
        // All of the setup is posted, so it runs on the main thread after the current message.
        view.post(Runnable {
            // Remove the references to allow garbage collection and avoid view leaks.
            // Interrupt the computations if the view is too late and garbage collected.
            val viewRef = Ref(view)
            // Invalidating and requesting layout forces a new layout pass, so the global-layout
            // listener below gets a chance to fire.
            view.invalidate()
            view.requestLayout()

            // Process the view if both:
            // * global layout has changed. This condition does not guarantee actual size changes, so other conditions will be checked inside.
            // * the view is still not garbage collected or removed otherwise. Interrupting the computations if the view is gone.
            class Observer(private val forced: Boolean, private val viewRef: Ref<View>, private val listener: ViewMeasuredListener?) {

                // Keeps the number of pending calls of <code>check()</code> or ongoing <code>globalLayoutListener</code> lambdas.
                // Only the last of calls will return the measured view. All others must interrupt their chains.
                // Increase counter before delegating somewhere, decrease after receiving the call back.
                // Use @Volatile only for visibility hits and do NOT rely on it to establish a happens-before
                // relation  between the interrupt chain threads. The interruption is not guaranteed because we cannot
                // actually synchronize on the threads themselves.
                @Volatile
                var counts = 0

                // Reports a positive size early while other calls are still pending. Otherwise it
                // counts down, and the call that brings counts to zero reports whatever size the
                // view has, even zero.
                fun check() {
                    // >0 means that we have pending check()
                    // or transactional globalLayoutListener.
                    // Dispatch final result to the listener ONLY when counter == 0
                    if (counts > 0 && !forced && checkViewSizesSync(viewRef.invoke(), listener)) {
                        // -1 marks the result as delivered. Later calls only decrement further and
                        // can never reach zero again, so no second report comes from this branch.
                        counts = -1
                        viewRef.remove()
                    } else {
                        // Trace for a view alive at post time: counts is 2. The posted check finds
                        // no size and drops it to 1. The layout listener then calls check: a
                        // positive size is reported here, and otherwise counts hits 0 and the
                        // current size is reported below.
                        counts--
                        if (counts == 0) {
                            // The size reported is the laid-out width and height taken from the
                            // view returned by viewRef.remove().
                            viewRef.remove()?.let {
                                listener?.onViewMeasured(it, it.width, it.height)
                            }
                        }
                    }
                }
            }

            val observer = Observer(forced, viewRef, listener)
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.apply {
                // A dead observer gets no listener, and only the posted check runs. With counts at
                // 1, that check either reports a positive size or counts down to 0 and reports the
                // size as it is.
                if (isAlive) {
                    // Counts the global-layout listener as one pending caller of check().
                    observer.counts++
                    val checkedWidth = if (forced) 0 else view.width
                    val checkedHeight = if (forced) 0 else view.height
                    view.isAttachedToWindow.let { isAttachedToWindow ->

                        class OnGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
                            // Records whether the view was attached when posting. A view that was
                            // attached and later detaches ends the wait early.
                            var wasAttachedFirst = isAttachedToWindow
                            override fun onGlobalLayout() {
                                val measuredView = viewRef.invoke()
                                if (measuredView != null) {
                                    // if we were attached to window
                                    // but now we are not - we are late, view is detached
                                    if (wasAttachedFirst && !measuredView.isAttachedToWindow) {
                                        // The view's current observer is only touched while it is
                                        // alive, since a dead observer must not be modified.
                                        if (measuredView.viewTreeObserver.isAlive) {
                                            measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        }
                                        observer.check()
                                        return
                                    }
                                    // remember the first attach if we just found out
                                    if (!wasAttachedFirst) {
                                        // A view that was not attached at first starts being
                                        // treated as attached from the first layout at which it
                                        // is.
                                        wasAttachedFirst = measuredView.isAttachedToWindow
                                    }
                                    // some particular view can have many ViewTreeObservers
                                    // so just check the right one is still here to track changes
                                    measuredView.viewTreeObserver.apply {
                                        if (isAlive) {
                                            // but proceed only if view actually has the sizes we need
                                            if (measuredView.width == checkedWidth || measuredView.height == checkedHeight) {
                                                return
                                            }
                                            removeOnGlobalLayoutListener(this@OnGlobalLayoutListener)
                                        }
                                    }
                                } else if (viewTreeObserver.isAlive) {
                                    // When the view is no longer available, the listener is
                                    // removed from the observer captured at post time and the
                                    // pending count is still settled through check().
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                                observer.check()
                            }
                        }

                        // Together with the posted check that follows, this gives two pending
                        // callers. The order in which they arrive decides which one reports.
                        addOnGlobalLayoutListener(OnGlobalLayoutListener())
                    }
                }
            }
            // Expect the texts are quickly idle when their parent has global layout changes.
            // Let's wait before a view tree is settled and texts are set up and listen the last moment.
            observer.counts++
            ThreadUtils.getMainThreadHandler().post({ observer.check() })
        })
    }

    @JvmStatic
    fun pxFromDp(resources: Resources, dp: Float): Int {
        // Truncates toward zero. At density 2.75, 10 dp is 27.5 and becomes 27.
        return (dp * resources.displayMetrics.density).toInt()
    }

    @JvmStatic
    fun pxFromDp(view: View?, dp: Float): Int {
        // A null view returns NO_RESOURCES_ID (-1) instead of a pixel value.
        return if (view != null) {
            pxFromDp(view.context.resources, dp)
        } else {
            NO_RESOURCES_ID
        }
    }

    @JvmStatic
    fun resetScrollPositions(state: Bundle?) {
        if (state != null) {
            // Matching keys are collected before any removal, so the bundle's key set is not
            // changed while it is being iterated.
            val keySet = ArrayList(state.keySet())
            val removeKeys = ArrayList<String?>()
            for (key in keySet) {
                // The shared prefix matches the X, Y and RecyclerView keys alike. Null keys are
                // skipped.
                if (key != null && key.startsWith(KEY_SCROLL_POSITION_, false)) {
                    removeKeys.add(key)
                }
            }
            for (key in removeKeys) {
                state.remove(key)
            }
        }
    }

    @JvmStatic
    fun restoreScrollPosition(view: NestedScrollView?, state: Bundle?) {
        if (view != null && state != null) {
            val keyX = getScrollPositionXKey(view)
            val keyY = getScrollPositionYKey(view)
            // Missing keys read as 0, and a position of 0,0 is not restored at all. Views sharing
            // an id share these keys.
            val posX = state.getInt(keyX)
            val posY = state.getInt(keyY)
            if (posX > 0 || posY > 0) {
                // Posted so the scroll happens after layout, when the content is tall enough to
                // scroll to that position.
                view.post({ view.smoothScrollTo(posX, posY) })
            }
        }
    }

    @JvmStatic
    fun runAfterRecyclerViewSafe(recyclerView: RecyclerView, task: Runnable) {
        // The wait is timed from this call, and the private overload re-posts itself against that
        // start time.
        runAfterRecyclerViewSafe(recyclerView, task, System.currentTimeMillis())
    }

    @JvmStatic
    fun saveScrollPosition(view: NestedScrollView?, state: Bundle?) {
        if (view != null && state != null) {
            val keyX = getScrollPositionXKey(view)
            val keyY = getScrollPositionYKey(view)
            // Stores both axes under keys derived from the view id, which
            // restoreScrollPosition(NestedScrollView?, Bundle?) reads back.
            state.putInt(keyX, view.scrollX)
            state.putInt(keyY, view.scrollY)
        }
    }

    @JvmStatic
    fun saveScrollPosition(layoutManager: RecyclerView.LayoutManager?, outState: Bundle?, viewBundleKey: String) {
        if (layoutManager != null) {
            // A LinearLayoutManager showing no item, such as an empty list, reports a negative
            // position. That case is only logged, and any state stored earlier under the key stays
            // in the bundle.
            if (layoutManager is LinearLayoutManager && layoutManager.findFirstVisibleItemPosition() < 0) {
                Tracer.logCallStack(" could not save scroll position, layoutManager has wrong position: ",
                        layoutManager.findFirstCompletelyVisibleItemPosition())
            } else {
                val savedState = layoutManager.onSaveInstanceState()
                if (savedState != null) {
                    // outState must be non-null whenever the layout manager produces state.
                    outState!!.putParcelable(viewBundleKey, savedState)
                } else {
                    Tracer.logCallStack(" could not save scroll position, savedState is null, key=", viewBundleKey,
                            " bundle=", outState)
                }
            }
        } else {
            Tracer.logCallStack(" could not save scroll position, layoutmanager is null")
        }
    }

    @JvmStatic
    fun saveScrollPosition(view: RecyclerView?, outState: Bundle?) {
        val layoutManager = getLayoutManager(view)
        // The key is the bare view id as a string, matching restoreScrollPosition(RecyclerView?,
        // Bundle?). The view must not be null here.
        saveScrollPosition(layoutManager, outState, getViewBundleKey(view!!))
    }

    @JvmStatic
    fun saveScrollPosition(view: RecyclerView?, outState: Bundle?, viewBundleKey: String) {
        // Same as the two-argument overload, but the caller chooses the bundle key.
        saveScrollPosition(getLayoutManager(view), outState, viewBundleKey)
    }

    @JvmStatic
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        if (view != null) {
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                // -1 on any side keeps that side's current margin. Only the fields are written,
                // without requestLayout, so the change shows on the next layout pass. Params that
                // are not margin params are ignored.
                if (left != -1) {
                    lp.leftMargin = left
                }
                if (top != -1) {
                    lp.topMargin = top
                }
                if (right != -1) {
                    lp.rightMargin = right
                }
                if (bottom != -1) {
                    lp.bottomMargin = bottom
                }
            }
        }
    }

    @JvmStatic
    fun setMargins(view: View?, all: Int) {
        // Applies one value to all four sides. Passing -1 leaves every margin unchanged.
        setMargins(view, all, all, all, all)
    }

    @JvmStatic
    fun setTextViewHtml(textView: TextView, htmlString: String, linkClickListener: OnLinkClickListener) {
        // Same as the four-argument overload, with link underlines shown.
        setTextViewHtml(textView, htmlString, true, linkClickListener)
    }

    @JvmOverloads
    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean, hiddenState: Int = View.GONE) {
        if (view != null) {
            // Off the main thread the method re-posts itself through runOnUiThread, so the
            // visibility is always written on the UI thread.
            if (ThreadUtils.isOnMainThread()) {
                // visible true gives VISIBLE. Otherwise hiddenState is used, for example INVISIBLE
                // to keep the view's space.
                val visValue = if (visible) View.VISIBLE else hiddenState
                try {
                    // Visibility is only written when it differs, which avoids redundant work when
                    // nothing changes.
                    if (view.visibility != visValue) {
                        view.visibility = visValue
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else {
                ThreadUtils.runOnUiThread(Runnable { setViewVisible(view, visible, hiddenState) })
            }
        }
    }

    @JvmStatic
    fun slideOutDown(view: View?, translationY: Int, rotation: Int, duration: Long) {
        // Same slide-out with an empty end callback.
        slideOutDown(view, translationY, rotation, duration) {}
    }

    @JvmStatic
    fun slideOutDown(view: View?, translationY: Int, rotation: Int, duration: Long, endListener: () -> Unit) {
        // A view that is not VISIBLE is skipped, and the call only logs why.
        if (view == null || !isVisible(view)) {
            Tracer.logCallStack("skip slide out, " + (view == null) + ", " + isVisible(view))
            return
        }
        view.clearAnimation()
        // The starting pose is saved because the animation moves by deltas. After endListener runs
        // at the end, the view is snapped back to this translation and rotation.
        val oldTranslationY = view.translationY
        val oldRotation = view.rotation
        val animator = view.animate()

        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endListener()
                view.translationY = oldTranslationY
                view.rotation = oldRotation
                animator.setListener(null)
            }
        })
                .translationYBy(translationY.toFloat())
                .rotationBy(rotation.toFloat())
                .setDuration(duration)
    }

    @JvmStatic
    fun textViewContainerFadeOutInChange(container: View,
                                         view1: TextView,
                                         view2: TextView,
                                         duration: Long,
                                         text1: CharSequence,
                                         text2: CharSequence,
                                         zoomInFactor: Float) {
        // The first half of duration fades the container out while it scales to zoomInFactor. With
        // duration 400, each half is 200 ms.
        container.alpha = 1f
        container.animate().alpha(0f).scaleX(zoomInFactor).scaleY(zoomInFactor).setDuration(duration / 2).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Both texts are swapped while the container is invisible. The scale is then reset
                // and the listener cleared so it will not fire again on the view's shared
                // animator; fadeIn runs the second half.
                view1.text = text1
                view2.text = text2
                container.scaleX = 1f
                container.scaleY = 1f
                container.animate().setListener(null)
                fadeIn(container, duration / 2)
            }
        }).start()
    }

    @JvmStatic
    fun textViewContainerFadeOutInChange(view: TextView, duration: Long, text: CharSequence, zoomInFactor: Float) {
        // Single-TextView version of the same fade-out, swap and fade-in sequence.
        view.alpha = 1f
        view.animate().alpha(0f).scaleX(zoomInFactor).scaleY(zoomInFactor).setDuration(duration / 2).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.text = text
                view.scaleX = 1f
                view.scaleY = 1f
                view.animate().setListener(null)
                fadeIn(view, duration / 2)
            }
        }).start()
    }

    @JvmStatic
    fun toggleSoftKeyboard(context: Context?) {
        if (context != null) {
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(2, 0)
        }
    }

    @JvmStatic
    fun toggleSoftKeyboard(view: View?) {
        if (view != null) {
            // Uses the view's context to toggle the keyboard, and does nothing for a null view.
            toggleSoftKeyboard(view.context)
        }
    }

    //TODO remove interface(change by lambda function)
    @JvmStatic
    fun setTextViewHtml(textView: TextView?, htmlString: String, showLinkUnderline: Boolean,
                        linkClickListener: OnLinkClickListener) {
        if (textView == null) {
            return
        }
        // Empty or null HTML clears the text and installs no movement method.
        if (TextUtils.isEmpty(htmlString)) {
            textView.text = ""
            return
        }
        val html: CharSequence = Html.fromHtml(htmlString)
        // The parsed HTML is copied into a builder so its URLSpans can be replaced in place.
        val builder: SpannableStringBuilder = SpannableStringBuilder(html)
        val links: Array<URLSpan> = builder.getSpans(0, html.length, URLSpan::class.java)
        for (link in links) {
            // Each URLSpan is swapped for a span that reports its URL to linkClickListener.
            makeLinkClickable(builder, link, showLinkUnderline, linkClickListener)
        }
        textView.setText(builder, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick. Without it
        // the links do not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun slideDownToBottom(view: View?, toY: Int, duration: Long, interpolator: TimeInterpolator) {
        if (view == null) return
        val animate = view.animate()
        // Cancels anything running on the view's shared animator, so the new slide does not fight
        // an older one.
        animate.cancel()
        val targetY = toY.toFloat()
        // A view already at toY is left as it is.
        if (view.translationY != targetY) {
            animate.setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // After the slide, the duration is set to 0 and the listener cleared, so later
                    // animate() calls on this view do not inherit them.
                    animate.setDuration(0L)
                    animate.setListener(null)
                }
            }).translationY(targetY).setDuration(duration)
        }
    }

    @JvmStatic
    fun slideInUp(view: View?, translationY: Int, rotation: Int, duration: Long) {
        // Only a view that is not yet VISIBLE is slid in.
        if (view == null || isVisible(view)) return
        showView(view)
        // The view jumps to the offset pose and then animates back by the same deltas, ending at
        // zero. For example, with translationY 300 and rotation 10 it goes from 300/10 to 0/0.
        view.translationY = translationY.toFloat()
        view.rotation = rotation.toFloat()

        view.clearAnimation()
        view.animate()
                .translationYBy(-translationY.toFloat())
                .rotationBy(-rotation.toFloat())
                .setDuration(duration)
    }

    @JvmStatic
    fun slideUpFromBottom(view: View?, fromY: Int, duration: Long, interpolator: TimeInterpolator) {
        if (view == null) return
        val animate = view.animate()
        animate.cancel()
        // Runs only when the view is not already at rest (translationY 0). The view is first
        // placed at fromY and then animated to 0.
        if (view.translationY != 0f) {
            view.translationY = fromY.toFloat()
            animate.setInterpolator(interpolator).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animate.setDuration(0L)
                    animate.setListener(null)
                }
            }).translationY(0f).setDuration(duration)
        }
    }

    @JvmStatic
    fun circleAnimate(view: View?, cx: Int, cy: Int, duration: Long) {
        if (view == null) return

        // Waits for the next layout change, which the requestLayout below triggers, and then runs
        // the reveal once. By then the view is laid out and can be attached.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                circleAnimateImmediately(v, cx, cy, duration, true, null)
            }
        })
        view.requestLayout()
    }

    @JvmStatic
    fun collapse(view: View, duration: Long, targetHeight: Int): Animator {
        // Animates the height from the current height to targetHeight. The returned animator is
        // already running, so callers can cancel it.
        val animator = ValueAnimator.ofInt(view.height, targetHeight)
        animator.interpolator = DecelerateInterpolator()

        animator.addUpdateListener {
            val layoutParams = view.layoutParams
            layoutParams.height = it.animatedValue as Int
            view.requestLayout()
            // On reaching the target the view becomes INVISIBLE, which keeps targetHeight of space
            // in the layout.
            if (it.animatedValue as Int == targetHeight) view.visibility = View.INVISIBLE
        }
        animator.interpolator = DecelerateInterpolator()
        animator.duration = duration
        animator.start()
        return animator
    }

    @JvmStatic
    fun collapseImmediately(view: View?) {
        if (view == null) {
            return
        }
        // Only the params field is written, without requestLayout, so the view shrinks on the next
        // layout pass.
        view.layoutParams.height = 0
    }

    @JvmStatic
    fun copyHierarchyState(from: View?, to: View?) {
        if (from == null || to == null) return
        val viewState = SparseArray<Parcelable?>()
        // State moves between views by id, so only matching ids in the two hierarchies exchange
        // state.
        from.saveHierarchyState(viewState)
        to.restoreHierarchyState(viewState)
    }

    @JvmStatic
    fun createCircleAnimator(v: View?, cx: Int, cy: Int, duration: Long, isExpand: Boolean): Animator? {
        // A circular reveal can only run on an attached view, so null is returned here and
        // circleAnimateImmediately falls back to calling onAnimationEnd.
        if (v == null || !v.isAttachedToWindow) {
            return null
        }

        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        val w = rect.width()
        val h = rect.height()
        // The size comes from the view's visible rect. For w 400, h 200, cx 100 and cy 50, the
        // radius is 400 + max(300, 150) = 700, which is large enough to cover the view from the
        // centre.
        val radius = Math.max(w, h) + Math.max(w - cx, h - cy).toFloat()
        val animator =
                ViewAnimationUtils.createCircularReveal(v, cx, cy, if (isExpand) 0f else radius,
                        if (isExpand) radius else 0f)
        animator.duration = duration
        return animator
    }

    @JvmStatic
    fun describe(view: View?): String {
        // Walks up the parents until one is not a View, such as the view root, which prints as
        // "null".
        return if (view == null) "null" else "$view \nparent: ${describe(view.parent as? View)}"
    }

    private fun describeChildrenText(view: ViewGroup): List<String> =
            ArrayList<String>().apply {
                // Only direct children are read here. describeText recurses into nested groups,
                // and children with empty text are skipped.
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    val childText = child.describeText()
                    if (childText.isNotEmpty()) {
                        add(childText)
                    }
                }
            }


    @JvmStatic
    fun View?.describeText(): String {
        // Brackets appear only around more than one entry. A group holding TextViews "A" and "B"
        // plus an empty view gives "[A, B]"; a group with one text gives "A". Nested groups nest
        // their brackets.
        return when (this) {
            is TextView -> text.toString()
            is ViewGroup -> buildString {
                val childrenText = describeChildrenText(this@describeText)
                if (childrenText.isNotEmpty()) {
                    val isMultiChildText = childrenText.size > 1
                    if (isMultiChildText) {
                        append("[")
                    }
                    append(childrenText.joinToString(", "))
                    if (isMultiChildText) {
                        append("]")
                    }
                }
            }
            else -> ""
        }
    }

    @JvmStatic
    fun dp(context: Context, value: Int): Int {
        val metrics = context.resources.displayMetrics
        // Converts dp to pixels with the display metrics and truncates toward zero.
        val pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics)
        return pixel.toInt()
    }

    @JvmStatic
    fun exactHeightMeasureSpec(height: Int): Int {
        // Builds an EXACTLY measure spec, so the view must be exactly this tall.
        return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    }

    @JvmStatic
    fun expand(view: View, duration: Long, targetHeight: Int, animatorListener: Animator.AnimatorListener?): Animator {
        val range = intArrayOf(view.height, targetHeight)
        // The view is made visible before any growth, so the first frames are seen.
        view.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(*range)
        animator.addUpdateListener {
            // A view without layout params is animated but its size never changes.
            view.layoutParams?.apply {
                height = it.animatedValue as Int
                view.requestLayout()
            }
        }
        if (animatorListener != null) {
            animator.addListener(animatorListener)
        }
        animator.interpolator = DecelerateInterpolator()
        animator.duration = duration
        animator.start()
        return animator
    }

    @JvmStatic
    fun extendMinTouchArea(view: View, width: Int, height: Int): View {
        // The touch rect is at least min_touch_area on each axis. With width 20, height 60 and a
        // minimum of 48, the rect is (0, 0, 48, 60).
        val size = view.context.resources.getDimensionPixelSize(R.dimen.min_touch_area)
        val rect = Rect(0, 0,
                Math.max(width, size),
                Math.max(height, size))
        // A fresh ClickDelegate is installed when there is none, and an existing ClickDelegate
        // gets the view added. Any other kind of TouchDelegate is left untouched.
        if (view.touchDelegate == null) {
            view.touchDelegate = ClickDelegate(rect, view)
        } else if (view.touchDelegate is ClickDelegate) {
            (view.touchDelegate as ClickDelegate).addDelegateView(rect, view)
        }
        return view
    }

    @JvmStatic
    fun extendTouchArea(view: View, extTop: Int = 0, extBottom: Int = 0, extLeft: Int = 0, extRight: Int = 0): View {
        val r = Rect()
        view.getHitRect(r)
        // The values are added to the hit rect's edges, which are in the parent's coordinates. To
        // grow the area, extTop and extLeft must be negative and extBottom and extRight positive.
        r.top += extTop
        r.bottom += extBottom
        r.left += extLeft
        r.right += extRight
        (view.parent as View).touchDelegate = TouchDelegate(r, view)
        return view
    }

    @JvmStatic
    fun findParent(inParent: ViewParent?, checker: Checker<ViewParent>): ViewParent? {
        var parent = inParent
        // inParent itself is checked first. Returns null when no ancestor is accepted.
        while (parent != null && !checker.accept(parent)) {
            parent = parent.parent
        }
        return parent
    }

    @JvmStatic
    fun <V : View?> findView(parentView: View?, viewId: Int): V? {
        // Returns null when parentView is null or no view has viewId.
        return parentView?.findViewById<View>(viewId) as? V
    }

    @JvmStatic
    fun fireRecycleViewHolders(recyclerView: RecyclerView) {
        // Detaching the adapter with null lets the RecyclerView recycle the holders it still has.
        applyAdapter(recyclerView, null)
    }

    @JvmStatic
    fun fixCurrentHeightIfWrapContent(view: View) {
        val lp = view.layoutParams
        // A WRAP_CONTENT height is pinned to the current pixel height, so later content changes do
        // not resize the view. Before layout this pins 0.
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = view.height
            view.layoutParams = lp
        }
    }

    @JvmStatic
    fun fixCurrentHeightIfWrapContentAndHeightNonZero(view: View) {
        val lp = view.layoutParams
        // Same pinning, but a zero height is never pinned.
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT && view.height > 0) {
            lp.height = view.height
            view.layoutParams = lp
        }
    }

    @JvmStatic
    fun focusViewAndOpenKeyboard(view: View) {
        // Replaces any existing focus listener. From then on the keyboard is toggled every time
        // the view gains focus, not only now.
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                toggleSoftKeyboard(v)
            }
        }
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    @JvmStatic
    fun getAnimationDrawableDuration(animationDrawable: AnimationDrawable): Int {
        var duration = 0
        // Adds up every frame's duration in milliseconds. An animation with no frames gives 0.
        for (i in 0 until animationDrawable.numberOfFrames) {
            duration += animationDrawable.getDuration(i)
        }
        return duration
    }

    @JvmStatic
    private fun getLayoutManager(view: RecyclerView?): RecyclerView.LayoutManager? {
        return view?.layoutManager
    }

    @JvmStatic
    fun getRippleDrawable(context: Context): Drawable? {
        val outValue = TypedValue()
        // Resolves the theme attribute to a drawable resource id and loads that drawable.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        return context.resources.getDrawable(outValue.resourceId)
    }

    @JvmStatic
    private fun getScrollPositionXKey(view: View): String {
        // For view id 42 this gives "key_scroll_pos_x_42". Views sharing an id share the key.
        return KEY_SCROLL_POSITION_X_ + view.id
    }

    @JvmStatic
    private fun getScrollPositionYKey(view: View): String {
        // Y-axis key, built from the view id just like the X-axis key.
        return KEY_SCROLL_POSITION_Y_ + view.id
    }

    @JvmStatic
    private fun getTag(recyclerView: RecyclerView?): String? {
        // Builds a key under the shared prefix for a RecyclerView, or null for a null view.
        return if (recyclerView != null) KEY_SCROLL_POSITION_RECYCLERVIEW_ + recyclerView.id else null
    }

    @JvmStatic
    private fun getViewBundleKey(view: View): String {
        // The bare id as a string, shared by the RecyclerView save and restore overloads that take
        // no explicit key.
        return "" + view.id
    }

    @JvmStatic
    fun hideViews(vararg views: View) {
        // Hides each view with the default GONE.
        views.forEach { v: View -> hideView(v) }
    }

    @JvmStatic
    fun isCompletelyInvisibleHorizontallyInRect(left: Int, right: Int, rect: Rect): Boolean {
        // Strict comparisons mean an edge that touches the rect still counts as visible. left ==
        // rect.right is not invisible.
        return left > rect.right || right < rect.left
    }

    @JvmStatic
    fun isCompletelyInvisibleVerticallyInRect(top: Int, bottom: Int, rect: Rect): Boolean {
        // Same strict rule as the horizontal check, applied to top and bottom.
        return top > rect.bottom || bottom < rect.top
    }

    @JvmStatic
    fun isCompletelyVisibleHorizontallyInRect(left: Int, right: Int, rect: Rect): Boolean {
        // Inclusive on both sides: an item whose edges sit exactly on the rect's edges is
        // completely visible.
        return left >= rect.left && right <= rect.right
    }

    @JvmStatic
    fun isCompletelyVisibleVerticallyInRect(top: Int, bottom: Int, rect: Rect): Boolean {
        // Inclusive on both sides, like the horizontal check.
        return top >= rect.top && bottom <= rect.bottom
    }

    /**
     * @param view        view to check for visibility
     * @param locations   buffer for view location on screen
     * @param visibleRect buffer for view rect on screen
     * @return true if visible
     */
    @JvmStatic
    fun isCompletelyVisibleView(view: View?, locations: IntArray, visibleRect: Rect): Boolean {
        // A hidden view, a null view or a view with no height is never considered visible.
        if (!isVisible(view) || view == null || view.height <= 0) {
            return false
        }

        view.getLocationOnScreen(locations)
        view.getGlobalVisibleRect(visibleRect)
        // Only the vertical extent is checked. The view's screen top to top plus height must fit
        // inside its visible rect, which is clipped by its ancestors.
        return isCompletelyVisibleVerticallyInRect(locations[1], locations[1] + view.height, visibleRect)
    }

    @JvmStatic
    fun isLaidOut(view: View): Boolean {
        return view.isLaidOut
    }

    @JvmStatic
    fun isScrolledToBottom(recycler: ScrollingView, verticalThresholdPx: Int): Boolean {
        val offset = recycler.computeVerticalScrollOffset()
        val range = recycler.computeVerticalScrollRange()
        val extent = recycler.computeVerticalScrollExtent()
        // With range 5000, extent 1000 and a threshold of 100, this is true once the offset
        // reaches 3900.
        return offset >= range - extent - verticalThresholdPx
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    @JvmStatic
    fun layoutManagerChildren(layoutManager: RecyclerView.LayoutManager): Iterator<View?> {
        return object : Iterator<View?> {
            private var curr = 0

            override operator fun next(): View? {
                if (!hasNext()) throw NoSuchElementException()
                // Indexes the layout manager's attached children in order. childCount is read on
                // each hasNext, so the iteration reflects children added or removed meanwhile.
                return layoutManager.getChildAt(curr++)
            }

            override operator fun hasNext(): Boolean {
                return curr < layoutManager.childCount
            }
        }
    }

    @JvmStatic
    fun RecyclerView.LayoutManager.children(): Iterator<View?> {
        // Extension form used by findChildByMax and findChildByMin.
        return layoutManagerChildren(this)
    }

    /**
     * Keeps the scroll position of [scrollView] fixed for [delayMillis].
     */
    @JvmStatic
    fun lockScrollViewPositionForDelay(scrollView: NestedScrollView, delayMillis: Long) {
        val scrollPositionX = scrollView.scrollX
        val scrollPositionY = scrollView.scrollY

        // Every scroll is pushed straight back to the saved position for the whole delay. This
        // replaces any scroll listener the view already had.
        scrollView.setOnScrollChangeListener(
                { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int -> v.scrollTo(scrollPositionX, scrollPositionY) })
        val handler = ThreadUtils.getMainThreadHandler()
        // After the delay the listener is set to null. Any listener present before the call is not
        // put back.
        handler.postDelayed({ scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) }, delayMillis)
    }

    @JvmStatic
    fun makeLinkClickable(strBuilder: Spannable, span: URLSpan, showLinkUnderline: Boolean, linkClickListener: OnLinkClickListener?) {
        if (linkClickListener == null) {
            return
        }

        // A span without a URL is left as it is.
        val url = span.url ?: return

        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        // The new span reuses the original's range and flags, so it covers exactly the same
        // characters.
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                linkClickListener.onLinkClick(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = showLinkUnderline
                if (!showLinkUnderline) {
                    // Without an underline, the whole paint flag set is replaced by fake bold.
                    ds.flags = Paint.FAKE_BOLD_TEXT_FLAG
                }
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // The original URLSpan is removed, so a tap goes only to linkClickListener.
        strBuilder.removeSpan(span)
    }

    @JvmStatic
    fun onLaidOut(view: View, runnable: Runnable) {
        // A view that is already laid out runs the task at once and synchronously. Otherwise the
        // task runs once, on the next global layout.
        if (isLaidOut(view)) {
            runnable.run()
            return
        }
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The observer captured here may have died, for example when the view attached to
                // a window. In that case the listener is removed through the view's current
                // observer.
                if (vto.isAlive)
                    vto.removeOnGlobalLayoutListener(this)
                else
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                runnable.run()
            }
        })
    }

    @JvmStatic
    fun openKeyboardAndFocus(view: View?, keyboardDelay: Long) {
        if (view == null) {
            return
        }
        // After keyboardDelay the view is made focusable, given focus, and the keyboard is
        // requested implicitly.
        view.postDelayed({
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, keyboardDelay)
    }

    @JvmStatic
    fun <T : TextView> reinitTextView(layout: View, oldView: T?, viewId: Int): T? {
        val result = findView<T>(layout, viewId)
        if (result != null && oldView != null) {
            // After a layout is inflated again, text and visibility are carried from the old
            // instance to the new view with the same id.
            result.text = oldView.text
            result.visibility = oldView.visibility
        }
        return result
    }

    @JvmStatic
    fun <T : View> reinitViewVisibility(layout: View, oldView: T?, viewId: Int): T? {
        val result = findView<T>(layout, viewId)
        if (result != null && oldView != null) {
            // Like reinitTextView, but only visibility is copied.
            result.visibility = oldView.visibility
        }
        return result
    }

    @JvmStatic
    fun removeMargins(view: View?) {
        if (view == null || view.layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The params are reassigned after zeroing, so the view lays out again without margins.
        marginLayoutParams.topMargin = 0
        marginLayoutParams.rightMargin = 0
        marginLayoutParams.leftMargin = 0
        marginLayoutParams.bottomMargin = 0
        view.layoutParams = marginLayoutParams
    }


    @JvmStatic
    fun removePaddings(view: View?) {
        if (view == null) {
            return
        }
        // Clears padding on all four sides.
        view.setPadding(0, 0, 0, 0)
    }

    @JvmStatic
    fun removeParent(view: View?) {
        if (view == null) {
            return
        }
        val parent = view.parent
        // Only a ViewGroup parent can remove the view. Any other parent is ignored.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    @JvmStatic
    fun removeView(view: View?) {
        if (view != null) {
            val parent = view.parent
            // Removal happens only when the parent is both a ViewManager and a ViewGroup.
            if (parent is ViewManager) {
                (parent as? ViewGroup)?.removeView(view)
            }
        }
    }

    @JvmStatic
    fun removeViewParent(view: View?) {
        if (view != null) {
            // Removes the view from its parent, which is cast to ViewGroup.
            view.parent?.let {
                (it as ViewGroup).removeView(view)
            }
        }
    }

    @JvmStatic
    fun resetViewStates(view: View) {
        // Clears the pressed and selected states, for example on a recycled view.
        view.isPressed = false
        view.isSelected = false
    }

    @JvmStatic
    fun restoreHeightToWrapContent(view: View) {
        val lp = view.layoutParams
        // The inverse of the fixCurrentHeight methods. Params are only reassigned when the height
        // was pinned.
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = lp
    }

    @JvmStatic
    fun restoreScrollPosition(layoutManager: RecyclerView.LayoutManager?, inState: Bundle?, viewBundleKey: String) {
        var savedState: Parcelable? = null
        if (inState != null) {
            savedState = inState.getParcelable(viewBundleKey)
        }

        if (layoutManager != null) {
            if (savedState != null) {
                // After the state is restored its key is removed, so a second restore with the
                // same bundle does not jump back again.
                layoutManager.onRestoreInstanceState(savedState)
                inState!!.remove(viewBundleKey)
            }
        } else {
            // A missing layout manager is only logged.
            Tracer.logCallStack("could not restore scroll position, layoutmanager is null")
        }
    }

    @JvmStatic
    fun restoreScrollPosition(recyclerView: RecyclerView?, inState: Bundle?) {
        // Restoration only happens once an adapter is set.
        if (recyclerView?.adapter != null) {
            // The key is the bare view id, matching saveScrollPosition(RecyclerView?, Bundle?).
            restoreScrollPosition(getLayoutManager(recyclerView), inState, getViewBundleKey(recyclerView))
        }
    }

    @JvmStatic
    fun restoreScrollPosition(recyclerView: RecyclerView?, inState: Bundle?, viewBundleKey: String) {
        if (recyclerView?.adapter != null) {
            // Same as the previous overload, but with a caller-chosen key.
            restoreScrollPosition(getLayoutManager(recyclerView), inState, viewBundleKey)
        }
    }

    /**
     * @param startTimestamp in millis
     */
    @JvmStatic
    private fun runAfterRecyclerViewSafe(recyclerView: RecyclerView, task: Runnable, startTimestamp: Long) {
        // While the RecyclerView is computing layout, the call re-posts itself to the main
        // handler. Once DateUtils.isDelayExpired reports that 5000 ms have passed since
        // startTimestamp, the task runs even if layout is still in progress.
        if (recyclerView.isComputingLayout() && !DateUtils.isDelayExpired(startTimestamp, RECYCLE_VIEW_MAX_COMPUTE_AWAIT_TIME)) {
            ThreadUtils.getMainThreadHandler().post(
                    Runnable { runAfterRecyclerViewSafe(recyclerView, task, startTimestamp) })
        } else {
            task.run()
        }
    }

    @JvmStatic
    fun runOnPreDraw(view: View, task: Runnable) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the task runs on the next pre-draw only.
                view.viewTreeObserver.removeOnPreDrawListener(this)

                Assert.safelyRunTask(task)

                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }

    @JvmStatic
    fun sameVisibilityAs(to: View?, from: View?) {
        if (from == null || to == null) {
            return
        }
        // Note the order of arguments: the first view takes the second's visibility.
        to.visibility = from.visibility
    }

    @JvmStatic
    fun screenshot(rootView: View): Bitmap? {
        // The drawing cache stays enabled after this call, and the returned bitmap is the cache
        // itself, which may be null.
        rootView.isDrawingCacheEnabled = true
        rootView.buildDrawingCache(true)
        return rootView.drawingCache
    }

    @JvmStatic
    fun screenshotWithInvalidate(rootView: View): Bitmap? {
        // Invalidates first so the cache is rebuilt from a fresh draw.
        rootView.invalidate()
        return screenshot(rootView)
    }

    /**
     * Scroll the scrollView to the top regardless of its current position.
     */
    @JvmStatic
    fun scrollToTop(view: NestedScrollView?) {
        if (view != null) {
            val runnable = Runnable { view.scrollTo(0, 0) }
            // Posted so the scroll happens after any pending layout.
            view.post(runnable)
        }
    }

    /**
     * Scales the alpha channel of [argb] by [newAlpha] clamped to [0; 1].
     */
    @JvmStatic
    fun setAlpha(argb: Int, newAlpha: Float): Int {
        val multiplier = when {
            newAlpha > 1.0f -> 1f
            newAlpha <= 0.0f -> 0f
            else -> newAlpha
        }
        // ushr reads the top byte as unsigned. For 0x80FF0000 and 0.5, 128 × 0.5 = 64, which gives
        // 0x40FF0000; the RGB bits are untouched.
        val alpha = (multiplier * (argb ushr 24)).toInt()
        return alpha shl 24 or (argb and 0xFFFFFF)
    }

    @JvmStatic
    fun setBackgroundAlpha(view: View, newAlpha: Int) {
        view.background?.let { background ->
            val d = background.mutate()
            d.alpha = newAlpha.coerceIn(0, 255)
            view.background = d
        }
    }

    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun setColorStateListBackground(view: View, colorResId: Int) {
        val csl = ContextCompat.getColorStateList(view.context, colorResId)
        // AppCompatButton is tinted through its support tint list. Every other view uses the
        // platform backgroundTintList.
        if (view is AppCompatButton) {
            view.supportBackgroundTintList = csl
        } else {
            view.backgroundTintList = csl
        }
    }

    @JvmStatic
    fun setMarginBottom(view: View?, bottom: Int) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Like the other single-side setters except setMarginTop, this writes the field
            // without requestLayout.
            layoutParams.bottomMargin = bottom
        }
    }

    @JvmStatic
    fun setMarginEnd(view: View?, end: Int) {
        if (view == null) return
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Writes rightMargin directly, not the relative end margin.
            layoutParams.rightMargin = end
        }
    }

    @JvmStatic
    fun setMarginStart(view: View?, start: Int) {
        if (view == null) return
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Writes leftMargin directly, not the relative start margin.
            layoutParams.leftMargin = start
        }
    }

    @JvmStatic
    fun setMarginTop(view: View?, top: Int) {
        if (view != null) {
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = top
            }
            // Requests layout even when the params are not margin params.
            view.requestLayout()
        }
    }

    @JvmStatic
    fun setMatchParentWidth(view: View?) {
        if (view == null) {
            return
        }
        // The params are replaced with plain ones, so any margins or parent-specific settings are
        // lost.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = layoutParams
    }

    @JvmStatic
    fun setPulseAnimation(view: View, scale: Float, duration: Long) {
        val pvhX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", scale)
        val pvhY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", scale)
        // Scales toward scale and back, repeating without end. The animator is not returned.
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY)
        animator.setDuration(duration)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
    }

    @JvmStatic
    fun setTabLayoutTitlesTypeface(tabLayout: TabLayout?, typeface: Typeface?) {
        if (typeface != null && tabLayout != null && tabLayout.childCount > 0) {
            // This depends on the TabLayout's own hierarchy: the first child holds the tab views,
            // and each tab's direct TextView children get the typeface.
            val vg = tabLayout.getChildAt(0) as ViewGroup

            for (i in 0 until vg.childCount) {
                val vgTab = vg.getChildAt(i) as ViewGroup

                for (j in 0 until vgTab.childCount) {
                    val tabViewChild = vgTab.getChildAt(j)
                    if (tabViewChild is TextView) {
                        tabViewChild.setTypeface(typeface)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setTextViewLinkClickable(textView: TextView, clickableSpan: ClickableSpan?) {
        val spannableString: SpannableStringBuilder = SpannableStringBuilder(textView.text)
        if (clickableSpan != null) {
            // The span covers the whole text. With a null span the text is reset as a plain copy
            // and the movement method is left unchanged.
            spannableString.setSpan(clickableSpan, 0, spannableString.length, 0)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.setText(spannableString)
    }

    @JvmStatic
    fun setViewBackgroundWithoutResettingPadding(v: View?, backgroundResId: Int) {
        if (v == null) {
            return
        }
        val left = v.paddingLeft
        val top = v.paddingTop
        val right = v.paddingRight
        val bottom = v.paddingBottom
        // setBackgroundResource can replace padding with the drawable's own padding, so the four
        // saved values are put back afterwards.
        v.setBackgroundResource(backgroundResId)
        v.setPadding(left, top, right, bottom)
    }

    @JvmStatic
    fun setViewsVisible(visible: Boolean, vararg views: View) {
        views.forEach { view: View -> setViewVisible(view, visible) }
    }

    @JvmStatic
    fun shakeView(view: View) {
        val SHAKE_OFFSET = 5f
        val SHAKE_DURATION = 100L

        val shakeLeft = ObjectAnimator.ofFloat(view, "translationX", SHAKE_OFFSET)
        val shakeRight = ObjectAnimator.ofFloat(view, "translationX", -SHAKE_OFFSET)
        val shakeLeft1 = ObjectAnimator.ofFloat(view, "translationX", SHAKE_OFFSET)
        val shakeRight1 = ObjectAnimator.ofFloat(view, "translationX", -SHAKE_OFFSET)

        val animatorSet = AnimatorSet()
        // AnimatorSet.setDuration applies to each child, so four 100 ms steps run in sequence for
        // 400 ms in total. Each step moves to an absolute ±5 offset.
        animatorSet.playSequentially(shakeLeft, shakeRight, shakeLeft1, shakeRight1)
        animatorSet.duration = SHAKE_DURATION
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The shake always ends with translationX reset to 0.
                view.translationX = 0f
                animatorSet.removeAllListeners()
            }
        })
        animatorSet.start()
    }

    /**
     * @param view
     * you can use [focusViewAndOpenKeyboard] to have focus and open the keyboard
     */
    @JvmStatic
    fun showSoftKeyboard(view: View?, forced: Boolean) {
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // forced picks SHOW_FORCED. Otherwise flags are 0.
            imm.showSoftInput(view, if (forced) InputMethodManager.SHOW_FORCED else 0)
        }
    }

    @JvmStatic
    fun showSoftKeyboardFocusAware(view: View?, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        // Having focus shows the keyboard without forcing it. Losing focus hides it.
        if (hasFocus) {
            showSoftKeyboard(view, /*forced*/false)
        } else {
            ViewUtils.hideSoftKeyboard(view)
        }
    }

    @JvmStatic
    fun showView(view: View?) {
        // Shows the view through setViewVisible, so it works from any thread.
        setViewVisible(view, true)
    }

    @JvmStatic
    fun showViews(vararg views: View) {
        views.forEach { v: View -> showView(v) }
    }

    @SuppressLint("ObsoleteSdkInt")
    @JvmStatic
    private fun smoothScrollTo(listView: ListView?, position: Int) {
        // Scrolls so the item at position ends at the top edge.
        listView?.smoothScrollToPositionFromTop(position, 0)
    }

    @JvmStatic
    fun sp(context: Context, value: Int): Int {
        val metrics = context.resources.displayMetrics
        // Like dp, but uses sp units, which follow the user's font scale, and truncates.
        val pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), metrics)
        return pixel.toInt()
    }

    /**
     * Moves the adapter from one RecyclerView to another.
     *
     * @param rvFrom
     * @param rvTo
     */
    @JvmStatic
    fun switchAdapter(rvFrom: RecyclerView, rvTo: RecyclerView) {
        val adapter = rvFrom.adapter
        // The source is detached first, so the adapter is never attached to both views at once.
        fireRecycleViewHolders(rvFrom)

        applyAdapter(rvTo, adapter)
    }

    @JvmStatic
    fun themeIntAttr(context: Context, attr: String): Int {
        val theme = context.theme ?: return NO_RESOURCES_ID
        val value = TypedValue()
        // The attribute is looked up by name in the app's own package. An id of 0 means not found
        // and returns NO_RESOURCES_ID.
        context.resources.getIdentifier(attr, "attr", context.packageName).takeIf { it != 0 }?.let { color ->
            theme.resolveAttribute(color, value, true)
            // Returns the raw data of the resolved value, whatever its type.
            return value.data
        }
        return NO_RESOURCES_ID
    }

    @JvmStatic
    fun translateViewWithAnimation(translateView: View, startPosition: Int, endPosition: Int, endVisibleState: Int, durationAnimation: Int) {
        val animate: TranslateAnimation = TranslateAnimation(0f, 0f, startPosition.toFloat(), endPosition.toFloat())
        animate.setDuration(durationAnimation.toLong())
        // fillAfter keeps the end offset drawn after the animation, but the view's layout position
        // does not move.
        animate.setFillAfter(true)
        animate.setInterpolator(LinearInterpolator())
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                translateView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // The view is VISIBLE while moving, then takes endVisibleState. The listener is
                // cleared so the animation holds no reference to the view.
                translateView.visibility = endVisibleState
                animate.setAnimationListener(null)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        translateView.startAnimation(animate)
    }

    @JvmStatic
    fun traverseAndFind(view: View, checker: Checker<View>): Boolean {
        // True when any view in the subtree, including the root itself, passes the checker.
        return find(view, checker) != null
    }

    @JvmStatic
    fun find(view: View, checker: Checker<View>): View? {
        // Depth-first and pre-order: the view itself is checked before its children, and the first
        // match is returned.
        if (checker.accept(view)) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val foundInChild = find(view.getChildAt(i), checker)
                if (foundInChild != null) {
                    return foundInChild
                }
            }
        }
        return null
    }

    @JvmStatic
    fun find(view: View, checker: (View) -> Boolean): View? {
        // Lambda form of the Checker search.
        return find(view, object : Checker<View> {
            override fun accept(item: View): Boolean {
                return checker(item)
            }
        })
    }

    @JvmStatic
    fun trimToolbarTitle(menuIconsCount: Int, title: String, maxSymbCount: Int): CharSequence {
        var title: String = title
        val PLACEHOLDER_SYMBOL = 0x2026

        // Titles that are empty or shorter than 5 characters are returned unchanged.
        if (!TextUtils.isEmpty(title) && title.length >= 5) {
            // Each menu icon costs 3 characters. With maxSymbCount 20 and 2 icons the budget is
            // 14, so a 16-character title keeps its first 14 characters plus the placeholder
            // symbol. A title of exactly 14 characters also gets the symbol.
            val symbNum = maxSymbCount - menuIconsCount * 3
            if (title.length >= symbNum) {
                if (symbNum > 0) {
                    title = title.substring(0, symbNum) + PLACEHOLDER_SYMBOL.toChar()
                } else {
                    // A budget of zero or less leaves only the placeholder symbol.
                    title = PLACEHOLDER_SYMBOL.toChar().toString()
                }
            }
        }
        return title
    }

    @JvmStatic
    fun zoomInOutWithFade(view: View, duration: Long, zoomInFactor: Float) {
        view.alpha = 1f
        // The first half fades out and scales to zoomInFactor. The second half returns to alpha 1
        // and scale 1.
        view.animate().alpha(0f).scaleX(zoomInFactor).scaleY(zoomInFactor).setDuration(duration / 2).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 0f
                // The listener is cleared before the second half starts, so this end callback does
                // not fire again on the shared animator and repeat the sequence without end.
                view.animate().setListener(null)
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration / 2).start()
            }
        }).start()
    }

    @JvmStatic
    fun zoomInOutWithFadeAndAction(view: View, duration: Long, zoomInFactor: Float, runnable: Runnable) {
        view.alpha = 1f
        view.animate().alpha(0f).scaleX(zoomInFactor).scaleY(zoomInFactor).setDuration(duration / 2).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The runnable runs at the midpoint, while the view is invisible.
                runnable.run()
                view.alpha = 0f
                view.animate().setListener(null)
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration / 2).start()
            }
        }).start()
    }

    //region interfaces
    interface ViewMeasuredListener {
        /**
         * Called with the view and its positive laid-out or measured size, or with the current
         * size, possibly zero, when the measureViewPost countdown ends.
         */
        fun onViewMeasured(view: View?, width: Int, height: Int)
    }

    //TODO remove interface(change by lambda function)
    interface OnLinkClickListener {
        /**
         * Receives the URL of the tapped link, taken from the original URLSpan.
         */
        fun onLinkClick(url: String)
    }

    interface FocusChecker {
        /**
         * Checked by asyncRequestFocus after its delay. Returning false skips the focus request.
         */
        fun hasFocus(): Boolean
    }
    //endregion

}
