package ru.telvolin.mtstv.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Vertical list of the reminder choices in the notifications panel. */
class ReminderMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
