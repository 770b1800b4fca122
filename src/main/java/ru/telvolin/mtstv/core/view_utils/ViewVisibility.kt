package ru.telvolin.mtstv.core.view_utils

import android.view.View

/** Hides the view: GONE when [gone], otherwise INVISIBLE (keeps its place in the layout). */
fun View.hide(gone: Boolean = false) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}
