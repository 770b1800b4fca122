/*
 * A FrameLayout that calls Assert.fail each time it is constructed. It prints a trace with the new
 * value and its tag whenever its translation or visibility is set, and also when alpha is set near
 * 0 or 1.
 */
package ru.valvonex.tools

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ExceptionsUtils

class DebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        Assert.fail("Don't forget to remove debug view from release app")
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // Only alpha below 0.0001 or above 0.999 is traced, so values in between print nothing.
        if (alpha < 0.0001f || alpha > 0.999f) {
            ExceptionsUtils.printIviTrace("debug! $alpha $visibility $tag")
        }
    }

    override fun setTranslationX(translationX: Float) {
        super.setTranslationX(translationX)
        ExceptionsUtils.printIviTrace("debug! $translationX $tag")
    }

    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        ExceptionsUtils.printIviTrace("debug! $translationY $tag")
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        ExceptionsUtils.printIviTrace("debug! $visibility $tag")
    }
}
