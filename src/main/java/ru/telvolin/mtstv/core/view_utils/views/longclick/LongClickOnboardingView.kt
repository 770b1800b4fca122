/*
 * A full-screen onboarding overlay that inflates its layout into itself and takes focus. It closes
 * when its button is clicked or confirmed, or when confirm, escape or back reaches the container.
 * Closing first notifies onCloseCallback and then fades the view out.
 */
package ru.telvolin.mtstv.core.view_utils.views.longclick

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.mtstv.core.view_utils.fadeOut
import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import ru.telvolin.mtstv.core.view_utils.databinding.ViewLongclickOnboardingBinding

class LongClickOnboardingView : ConstraintLayout {

    /**
     * This property initializer is declared above init and runs first, so binding.understand
     * exists when init wires the listeners.
     */
    private val binding: ViewLongclickOnboardingBinding = run {
        val inflater = LayoutInflater.from(context)
        // The binding's static inflate method is called reflectively, with or without the attachToParent flag
        val inflateMethod = getInflateMethod(ViewLongclickOnboardingBinding::class.java)
        // The three-argument form passes true for attaching, so the inflated layout becomes a
        // child of this view.
        if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true) as ViewLongclickOnboardingBinding
        } else {
            inflateMethod.invoke(null, inflater, this) as ViewLongclickOnboardingBinding
        }
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Being focusable lets the container receive the keys handled in onKeyDown.
        isFocusable = true
        isFocusableInTouchMode = true

        val onClickListener = View.OnClickListener {
            hideOnboarding()
        }
        // Returning true consumes every key on the button, so D-pad moves never leave it. The
        // overlay closes only on the release of centre or Enter, not on the press.
        val onKeyListener = View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP &&
                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                hideOnboarding()
            }
            true
        }
        binding.understand.apply {
            setOnClickListener(onClickListener)
            setOnKeyListener(onKeyListener)
        }
    }

    constructor(context: Context) : super(context, null, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    var onCloseCallback: (() -> Unit)? = null

    /**
     * A null callback only skips the notification, and the fade still runs.
     */
    fun hideOnboarding() {
        onCloseCallback?.invoke()
        this@LongClickOnboardingView.fadeOut(
            300L,
            DecelerateInterpolator()
        )
    }

    /**
     * Unlike the button's listener, this acts on the press, and any other key falls through to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_ESCAPE,
            KeyEvent.KEYCODE_BACK,
            -> {
                hideOnboarding()
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
