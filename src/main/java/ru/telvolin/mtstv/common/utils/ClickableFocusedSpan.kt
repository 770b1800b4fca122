package ru.telvolin.mtstv.common.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Marks the clickable part of a text as a link: underlined, and white while its TextView has the
 * focus (the view's drawable state reaches the span through the paint).
 */
class ClickableFocusedSpan : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = true
        if (tp.drawableState?.contains(android.R.attr.state_focused) == true) tp.color = Color.WHITE
    }
}
