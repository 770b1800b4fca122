package ru.telvolin.mtstv.core.view_utils

import android.graphics.Rect
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import ru.elsavo.common_api.VisibilityTrackingInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Reports tracking groups through onViewTracked in one debounced pass per startTracking call.
 */
class VisibilityTracker(
    private val onViewTracked: (VisibilityTrackingInfo) -> Unit,
) {

    private val trackedViews: ConcurrentHashMap<View, VisibilityTrackingInfo> = ConcurrentHashMap()
    private val currentVisibleViewMap: ConcurrentHashMap<View, Any> = ConcurrentHashMap<View, Any>()
    /**
     * Holds the infos already reported. It is read and written on the main thread and cleared in
     * startTracking.
     */
    val completedViewSet: MutableSet<Any> = mutableSetOf()

    private var trackingDisposable: Disposable? = null

    private val publishSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun startTracking() {
        currentVisibleViewMap.clear()
        completedViewSet.clear()
        // startTracking emits once, so the pass runs 200 ms later. The pass disposes itself at the
        // end, so each call runs it at most once.
        trackingDisposable = publishSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Every tracked view now shown on screen reports its info once per startTracking.
                for ((view, trackingInfo) in trackedViews) {
                    if (completedViewSet.contains(trackingInfo) || !view.isShown || !view.getGlobalVisibleRect(Rect())) continue
                    currentVisibleViewMap[view] = trackingInfo
                    completedViewSet.add(trackingInfo)
                    onViewTracked.invoke(trackingInfo)
                }
                trackingDisposable?.dispose()
            }
        publishSubject.onNext(true)
    }

    fun register() = startTracking()

    fun unregister() = stopTracking()

    fun stopTracking() {
        trackingDisposable?.dispose()
    }

    fun addView(view: View, trackingInfo: VisibilityTrackingInfo) {
        trackedViews[view] = trackingInfo
        // Re-adding a view drops its visible entry, so the new info is not reported until the view
        // is marked visible again.
        if (currentVisibleViewMap.containsKey(view)) currentVisibleViewMap.remove(view)
    }

    fun removeView(view: View) {
        trackedViews.remove(view)
    }
}
