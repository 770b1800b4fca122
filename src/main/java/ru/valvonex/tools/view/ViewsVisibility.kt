/*
 * Reports when listened child views of a scrolling container enter or leave its on-screen
 * rectangle, by calling a visible and an invisible listener. checkViewVisibility compares each
 * view's screen position, shifted by the top and bottom offsets, with mScrollRect, which
 * calculateScrollRect must fill first. mViewsVisibilityHistory keeps the last result per view, so
 * the visible listener fires only when that result changes. Checks run from the global layout
 * listener, from checkVisibilityAfterScroll, or after a fling once mScrollChecker sees the scroll
 * position stop changing.
 */
package ru.valvonex.tools.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import ru.valvonex.utils.ArrayUtils
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ViewUtils

/**
 * Позволяет принимать слушатель видимости прокручиваёмых view
 */
class ViewsVisibility(private val mScrollView: ViewGroup) {
    private val mScrollRect = Rect()
    private val mViewLocationOnScreen = IntArray(2)
    private var mViewsToListen: Array<out View>? = null
    /**
     * Holds one flag per listened view, at the same index as in mViewsToListen; while it is null,
     * both notify methods report nothing.
     */
    private var mViewsVisibilityHistory: BooleanArray? = null
    private var mTopOffset = 0
    private var mBottomOffset = 0
    private var mOnViewVisibleListener: OnViewVisibleListener? = null
    private var mOnViewInvisibleListener: OnViewInvisibleListener? = null

    /**
     * Holds the scroll position from the previous mScrollChecker run; it starts at 0, so if
     * scrollY is already 0 the first run treats the fling as finished.
     */
    private var mPreviousPosition = 0
    private var mIsFlinged = false

    /**
     * During a fling, any queued checker is removed before posting, so only one polling chain
     * runs; otherwise the check runs at once, but never before the container has been laid out.
     */
    fun checkVisibilityAfterScroll() {
        if (mIsFlinged) {
            mScrollView.removeCallbacks(mScrollChecker)
            mScrollView.post(mScrollChecker)
        } else {
            if (ViewCompat.isLaidOut(mScrollView)) {
                notifyShowedWithCheckHistory()
            }
        }
    }

    fun addOnGlobalLayoutListener() {
        mScrollView.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    fun calculateScrollRect() {
        mScrollView.getGlobalVisibleRect(mScrollRect)
    }

    /**
     * Проверка попадания просматриваемой view в границы ScrollView (ListView)
     */
    fun checkViewVisibility(view: View): Boolean {
        if (ViewUtils.isVisible(view)) {
            view.getLocationOnScreen(mViewLocationOnScreen)
            // Both test points sit at the view's vertical middle, each moved up by its offset: a
            // view at screen y 500 with height 200 and offsets 50 and 30 gives 550 and 570.
            val verticalOffsetTop = mViewLocationOnScreen[1] - mTopOffset
            val yPositionTop = verticalOffsetTop + view.height / 2
            val verticalOffsetBottom = mViewLocationOnScreen[1] - mBottomOffset
            val yPositionBottom = verticalOffsetBottom + view.height / 2
            return ViewUtils.isCompletelyVisibleVerticallyInRect(yPositionTop, yPositionBottom, mScrollRect)
        }
        return false
    }

    /**
     * Метод, очищающий историю видимости вьюин
     */
    fun clearViewsVisibilityHistory() {
        Assert.assertNotNull(mViewsToListen)
        // A new all-false array makes the next check fire the visible listener again for every
        // view that passes it; with no listened views the history becomes null.
        mViewsVisibilityHistory = mViewsToListen?.let { BooleanArray(it.size) }
    }

    fun listenViews(vararg viewIds: View) {
        mViewsToListen = viewIds
        mViewsVisibilityHistory = BooleanArray(ArrayUtils.sizeOf(viewIds))
    }

    /**
     * Метод также выбирает из переданного списка собираемых view те, которые
     * находятся в видимой области
     */
    fun notifyShowedAgain(vararg viewIds: View) {
        // Nothing is reported, even to the invisible listener, unless a visible listener is set
        // and a history exists.
        if (mOnViewVisibleListener != null && mViewsVisibilityHistory != null) {
            // Each passed view triggers a full pass over all listened views: history is rewritten
            // for every one, but listeners are called only for the identical view, regardless of
            // its history.
            for (id in viewIds) {
                for (i in mViewsToListen!!.indices) {
                    if (checkViewVisibility(mViewsToListen!![i])) {
                        if (id === mViewsToListen!![i]) mOnViewVisibleListener?.onViewVisible(mViewsToListen!![i])
                        mViewsVisibilityHistory!![i] = true
                    } else {
                        if (id === mViewsToListen!![i]) mOnViewInvisibleListener?.onViewInvisible(mViewsToListen!![i])
                        mViewsVisibilityHistory!![i] = false
                    }
                }
            }
        }
    }

    /**
     * Метод, проверяющий, стало ли вьюина видимой относительно истории видимости
     */
    fun notifyShowedWithCheckHistory() {
        if (mOnViewVisibleListener != null && mViewsVisibilityHistory != null) {
            for (i in mViewsToListen!!.indices) {
                if (checkViewVisibility(mViewsToListen!![i])) {
                    // The visible listener fires only on a false-to-true change, while the
                    // invisible listener below is called on every pass in which the view fails the
                    // check.
                    if (!mViewsVisibilityHistory!![i]) mOnViewVisibleListener?.onViewVisible(mViewsToListen!![i])
                    mViewsVisibilityHistory!![i] = true
                } else {
                    mOnViewInvisibleListener?.onViewInvisible(mViewsToListen!![i])
                    mViewsVisibilityHistory!![i] = false
                }
            }
        }
    }

    fun removeOnGlobalLayoutListener() {
        mScrollView.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        // With a cleared history, the next check reports every view that passes it as newly
        // visible.
        if (mViewsToListen != null) {
            clearViewsVisibilityHistory()
        }
    }

    fun setBottomOffset(bottomOffset: Int) {
        mBottomOffset = bottomOffset
    }

    fun setFling() {
        mIsFlinged = true
    }

    fun setOnViewInvisibleListener(onViewInvisibleListener: OnViewInvisibleListener?) {
        mOnViewInvisibleListener = onViewInvisibleListener
    }

    fun setOnViewVisibleListener(onViewVisibleListener: OnViewVisibleListener?) {
        mOnViewVisibleListener = onViewVisibleListener
    }

    fun setTopOffset(topOffset: Int) {
        mTopOffset = topOffset
    }

    interface OnViewInvisibleListener {
        fun onViewInvisible(view: View?)
    }

    interface OnViewVisibleListener {
        fun onViewVisible(view: View?)
    }

    private val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { notifyShowedWithCheckHistory() }

    /**
     * Polls every DELAY_MILLIS until scrollY equals the previous reading: readings of 300, then
     * 420, then 420 run the check on the third call.
     */
    private val mScrollChecker: Runnable = object : Runnable {
        override fun run() {
            if (mPreviousPosition - mScrollView.scrollY == 0) {
                checkVisibilityAfterFling()
                mScrollView.removeCallbacks(this)
            } else {
                mPreviousPosition = mScrollView.scrollY
                mScrollView.postDelayed(this, DELAY_MILLIS.toLong())
            }
        }
    }

    /**
     * Clearing the flag sends later checkVisibilityAfterScroll calls back to the immediate check.
     */
    private fun checkVisibilityAfterFling() {
        notifyShowedWithCheckHistory()
        mIsFlinged = false
    }

    companion object {
        private const val DELAY_MILLIS = 100
    }
}
