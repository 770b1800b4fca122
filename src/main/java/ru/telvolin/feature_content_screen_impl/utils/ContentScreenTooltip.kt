/*
 * Builds a padded text label and shows it in a non-focusable popup whose bottom edge sits on the
 * anchor view's top edge. It returns the popup so the caller can dismiss it.
 */
package ru.telvolin.feature_content_screen_impl.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import atv.version.mts.R

/** Shows the text [text] in a small popup above this view (not focusable, so focus stays here). */
internal fun View.showContentScreenTooltip(@StringRes text: Int): PopupWindow {
    val label = TextView(context).apply {
        setText(text)
        setTextColor(ContextCompat.getColor(context, R.color.MTS_TV_WHITE))
        setBackgroundColor(0xCC1D2023.toInt())
        // 8 dp in pixels; at density 2.0 this is 16 px on each side.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    return PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
        // The label has not been laid out yet, so it is measured first; otherwise measuredHeight
        // would be 0 when the offset is worked out.
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val anchor = this@showContentScreenTooltip
        // showAsDropDown places the popup below the anchor, so moving it up by the anchor's height
        // plus the label's height puts it just above. For example, an anchor of 60 px and a label
        // of 40 px give a y offset of -100.
        showAsDropDown(anchor, 0, -(anchor.height + label.measuredHeight), Gravity.START)
    }
}
