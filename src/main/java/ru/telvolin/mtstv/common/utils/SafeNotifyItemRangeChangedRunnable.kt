package ru.telvolin.mtstv.common.utils

import androidx.recyclerview.widget.RecyclerView

// classId 0 notifies the adapter (retrying later while a layout is computed),
// any other classId posts the notification if the view is attached.
class SafeNotifyItemRangeChangedRunnable(
    private val view: RecyclerView,
    private val positionStart: Int,
    private val itemCount: Int,
    private val classId: Int,
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                // Notifying while RecyclerView computes layout is rejected. Instead it retries 200
                // ms later through classId 1, which reposts with 0 only if the view is still
                // attached.
                if (view.isComputingLayout) {
                    view.postDelayed(SafeNotifyItemRangeChangedRunnable(view, positionStart, itemCount, 1), 200)
                } else {
                    view.adapter?.notifyItemRangeChanged(positionStart, itemCount, null)
                }
            }

            else -> {
                if (view.isAttachedToWindow) {
                    view.post(SafeNotifyItemRangeChangedRunnable(view, positionStart, itemCount, 0))
                }
            }
        }
    }
}
