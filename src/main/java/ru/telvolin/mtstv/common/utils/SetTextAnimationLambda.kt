package ru.telvolin.mtstv.common.utils

import android.view.View
import android.widget.TextView

// Sets the new text and fades the view back in, then runs the completion.
class SetTextAnimationLambda(private val view: TextView, private val text: String, private val duration: Long, private val completion: () -> Unit) :
    () -> Unit {

    override fun invoke() {
        view.text = text
        // Alpha is reset to 0 before the view is made visible, so the fade-in starts from fully
        // transparent even after fadeOutAnimation.
        view.alpha = 0.0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1.0f).setDuration(duration).withEndAction { completion() }
    }
}
