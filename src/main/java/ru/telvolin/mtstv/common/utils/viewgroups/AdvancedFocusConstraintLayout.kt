package ru.telvolin.mtstv.common.utils.viewgroups

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that, once [setOnFocusResume] is set, hands focus asked of the layout itself
 * (as when its screen comes back to the front) to that callback, which picks the child to focus.
 */
class AdvancedFocusConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var onFocusResume: (() -> Unit)? = null

    fun setOnFocusResume(block: () -> Unit) {
        onFocusResume = block
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val block = onFocusResume ?: return super.requestFocus(direction, previouslyFocusedRect)
        if (hasFocus()) return true
        block()
        return hasFocus()
    }
}
