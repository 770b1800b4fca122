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

    val trackedViews: ConcurrentHashMap<View, VisibilityTrackingInfo> = ConcurrentHashMap()
    private val currentVisibleViewMap: ConcurrentHashMap<View, Any> = ConcurrentHashMap<View, Any>()
    /**
     * Holds group ids. It is a plain set that is read and written on the main thread and cleared
     * in startTracking.
     */
    val completedViewSet: MutableSet<Any> = mutableSetOf()

    private var trackingDisposable: Disposable? = null

    private val publishSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun startTracking() {
        currentVisibleViewMap.clear()
        completedViewSet.clear()
        // startTracking emits once, so the pass runs 200 ms later. The pass disposes itself at the
        // end, so each call runs it at most once. It runs on the main thread, as it reads the views.
        trackingDisposable?.dispose()
        trackingDisposable = publishSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Tracked views now shown on screen are the visible ones, each under its group id.
                for ((view, trackingInfo) in trackedViews) {
                    if (view.isShown && view.getGlobalVisibleRect(Rect())) currentVisibleViewMap[view] = trackingInfo.groupId
                }
                // This is a snapshot of infos whose group is not yet reported. Whatever a visible
                // view does not report here gets the first-item fallback below.
                val incompleteViewSet: MutableSet<VisibilityTrackingInfo> = trackedViews.values.filter {
                    !completedViewSet.contains(it.groupId)
                }.toMutableSet()
                for (visibleView in currentVisibleViewMap.iterator()) {
                    if (completedViewSet.contains(visibleView.value)) continue
                    trackedViews[visibleView.key]?.let { trackingInfo: VisibilityTrackingInfo ->
                        trackingInfo.tracked = true
                        onViewTracked.invoke(trackingInfo)
                        // Each visible view produces two callbacks: its own info, marked tracked,
                        // and a copy with followFirstItem = true.
                        val followingTrackingInfo: VisibilityTrackingInfo = trackingInfo.copy(followFirstItem = true)
                        onViewTracked.invoke(followingTrackingInfo)
                        completedViewSet.add(trackingInfo.groupId)
                        currentVisibleViewMap.remove(visibleView.key)
                        incompleteViewSet.remove(trackingInfo)
                    }
                }
                // Once more than 3 groups are complete, the pass stops without the first-item
                // fallback for the remaining groups.
                if (completedViewSet.size > 3) {
                    trackingDisposable?.dispose()
                    return@subscribe
                }
                incompleteViewSet.forEach {
                    // для каждого непосчитанного трека трекаем его первый айтем
                    if (completedViewSet.contains(it.groupId)) return@forEach
                    onViewTracked.invoke(it.copy(followFirstItem = true))
                    completedViewSet.add(it.groupId)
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
