/*
 * Touch delegate that maps several views to hit rectangles and turns a tap inside a rectangle into
 * performClick on that view. Down events are claimed so that the matching up event is delivered.
 * On up, the first view whose rectangle contains the point is clicked.
 */
package ru.valvonex.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import java.util.HashMap

class ClickDelegate(bounds: Rect, delegateView: View) : TouchDelegate(bounds, delegateView) {
    private val mDelegateViews = HashMap<View, Rect>()

    init {
        addDelegateView(bounds, delegateView)
    }

    fun addDelegateView(bounds: Rect, delegateView: View) {
        // Adding a view that is already present replaces its rectangle.
        mDelegateViews[delegateView] = bounds
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val eventX = event.x.toInt()
                val eventY = event.y.toInt()
                val delegateViewKeys = mDelegateViews.keys
                // HashMap order is unspecified, so where rectangles overlap it is not defined
                // which view gets the click.
                for (delegateView in delegateViewKeys) {
                    if (mDelegateViews.getValue(delegateView).contains(eventX, eventY)) {
                        delegateView.performClick()
                        return true
                    }
                }
                return false
            }
        }
        return false
    }
}
