package ru.telvolin.mtstv.common.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import org.koin.android.ext.android.get
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

/** Shows [message] in a snackbar at the bottom of the screen holding this view; a null message shows nothing. */
fun View.showSnackbar(message: String?, duration: Int = Snackbar.LENGTH_SHORT) {
    if (message.isNullOrEmpty()) return
    Snackbar.make(this, message, duration).show()
}

/** Runs the view animation [anim] on this view; [onEnd] follows when it has finished. */
fun View.animate(@AnimRes anim: Int, onEnd: (() -> Unit)? = null) {
    val animation = AnimationUtils.loadAnimation(context, anim)
    if (onEnd != null) {
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) = onEnd()
        })
    }
    startAnimation(animation)
}

/** This many dp in pixels of [context]'s display. */
fun Int.dp(context: Context): Float = this * context.resources.displayMetrics.density

/** The copyright line of the app's brand for this year, e.g. "© 2024 Brand". */
fun Fragment.getCopyrightText(): String =
    "© ${Calendar.getInstance().get(Calendar.YEAR)} ${get<ResourcesDelegate>().brandName}"

/** Sets the view's margins in dp; the sides not given become 0. Does nothing outside a margin layout. */
fun View.setMarginsDp(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left.dp(context).toInt(), top.dp(context).toInt(), right.dp(context).toInt(), bottom.dp(context).toInt())
    layoutParams = params
}

/** The simple class name of the hosting activity, e.g. "MainActivity"; "" without an activity. */
fun Fragment.getActivityScreenName(): String {
    val name = activity?.javaClass?.name.orEmpty()
    return name.substring(name.lastIndexOf(".") + 1)
}
