package ru.telvolin.feature_smart_player_impl.utils

import android.view.View
import androidx.core.view.isVisible

/** Hides the view (GONE), fading it out first when [animate] is set. */
internal fun View.hide(animate: Boolean) {
    if (!animate || !isVisible) {
        animate().cancel()
        visibility = View.GONE
        alpha = 1f
        return
    }
    animate().alpha(0f).setDuration(300).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}
