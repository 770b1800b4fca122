/*
 * A FrameLayout that is its own lifecycle owner, driven by window attach and detach. Attaching
 * notifies the controller, moves the lifecycle to RESUMED and starts draining the controller's
 * event queue into onEvent. Detaching notifies the controller and moves the lifecycle to
 * DESTROYED.
 */
package ru.telvolin.mtstv.common.media.tv.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

abstract class BaseCustomView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner {
    abstract val lifecycleRegistry: LifecycleRegistry
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    abstract val viewController: BaseCustomViewController

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewController.onViewAttached()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        // Observation is tied to this view's lifecycle, so it ends at DESTROYED. The state is set
        // to RESUMED first, so events queued before attach are delivered as soon as observe is
        // called.
        viewController.eventsQueue.observe(
            this,
            Observer {
                // Each update carries the whole queue; its events are taken out as they are handled,
                // so none is handled twice.
                while (!it.isEmpty()) {
                    onEvent(it.remove())
                }
            }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewController.onViewDetached()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    open fun onEvent(event: Event) {}
}
