/*
 * Runnable that passes f1, f2 and f0 to a static helper picked by classId: 0 scrolls a
 * NestedScrollView, 1 notifies listeners, and any other value reports a video size.
 */
package ru.valvonex.utils

import androidx.core.widget.NestedScrollView

import ru.valvonex.mapi.requester.RequesterNotifications
import ru.valvonex.player.adapter.BaseMediaAdapter
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener

class ViewUtilsLambda1(private val f1: Int, private val f2: Int, private val classId: Int, private val f0: Any) : Runnable {
    /**
     * Fixes classId at 1 and puts the array in f0, so run always notifies listeners.
     */
    constructor(i: Int, strArr: Array<String>, i2: Int) : this(i, i2, 1, strArr)

    override fun run() {
        when (classId) {
            0 -> ViewUtils.scrollNestedViewTo(f0 as NestedScrollView, f1, f2)
            1 -> RequesterNotifications.notifyListeners(f1, f0 as Array<String>, f2)
            else -> BaseMediaAdapter.notifyVideoSizeUpdate(f0 as OnVideoSizeUpdateListener, f1, f2)
        }
    }
}
