package ru.telvolin.mtstv.core.view_utils

import android.animation.TimeInterpolator
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.reflect.Method

/** This many dp in pixels of [context]'s screen. */
fun Int.dpToPixels(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

/** Fades the view in from transparent and shows it; [endAction] runs when the fade is over. */
fun View.fadeIn(duration: Long = 300L, interpolator: TimeInterpolator? = null, endAction: (() -> Unit)? = null) {
    animate().cancel()
    if (visibility != View.VISIBLE) alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).apply { interpolator?.let { setInterpolator(it) } }
        .apply { endAction?.let { withEndAction(it) } }.start()
}

/** Fades the view out and then hides it (GONE). */
fun View.fadeOut(duration: Long, interpolator: TimeInterpolator? = null) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration)
        .apply { interpolator?.let { setInterpolator(it) } }
        .withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
        .start()
}

/** Emphasises a caption while its button has focus: full opacity and selected (marquee). */
fun TextView.changeTextViewFocusState(hasFocus: Boolean) {
    isSelected = hasFocus
    alpha = if (hasFocus) 1f else UNFOCUSED_ALPHA
}

private const val UNFOCUSED_ALPHA = 0.6f

/**
 * The static inflate method of a view-binding class: (inflater, parent, attachToParent), or for
 * merge-rooted layouts (inflater, parent).
 */
fun getInflateMethod(bindingClass: Class<*>): Method =
    bindingClass.methods.firstOrNull { method ->
        method.name == "inflate" && method.parameterTypes.size == 3 &&
            method.parameterTypes[1] == ViewGroup::class.java
    } ?: bindingClass.getMethod("inflate", android.view.LayoutInflater::class.java, ViewGroup::class.java)

private val pendingDebounced = java.util.WeakHashMap<View, Runnable>()

/**
 * Runs [action] on this view [delay] ms after the last call: a call made before the delay is over
 * replaces the pending action. Main thread only.
 */
fun <T : View> T.debounce(delay: Long, action: (T) -> Unit) {
    pendingDebounced.remove(this)?.let(::removeCallbacks)
    val runnable = Runnable {
        pendingDebounced.remove(this)
        action(this)
    }
    pendingDebounced[this] = runnable
    postDelayed(runnable, delay)
}

/** Scales the view by [value] on both axes (1f is its own size). */
fun View.scale(value: Float) {
    scaleX = value
    scaleY = value
}
