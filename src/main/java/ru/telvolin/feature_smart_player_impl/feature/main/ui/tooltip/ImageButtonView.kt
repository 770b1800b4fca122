package ru.telvolin.feature_smart_player_impl.feature.main.ui.tooltip

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An icon button of the player's top menu and tooltips; its look comes from a style resource.
 */
class ImageButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /** Applies the background and padding of [styleRes]; 0 keeps the current look. */
    fun setStyle(styleRes: Int) {
        if (styleRes == 0) return
        val attrs = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.background))
        attrs.getDrawable(0)?.let { background = it }
        attrs.recycle()
    }

    fun setIcon(icon: Drawable?) {
        setImageDrawable(icon)
    }
}
