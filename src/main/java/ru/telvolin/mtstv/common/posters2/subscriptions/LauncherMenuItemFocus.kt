package ru.telvolin.mtstv.common.posters2.subscriptions

import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.LauncherMenuItem

/** Gives the item's label the look of [focused]: the theme's underline, or no background. */
internal fun LauncherMenuItem.setFocused(focused: Boolean) {
    val underline = if (focused) {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(R.attr.text_underline))
        typedArray.getResourceId(0, 0).also { typedArray.recycle() }
    } else {
        0
    }
    mText.setBackgroundResource(underline)
}
