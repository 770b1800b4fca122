package ru.telvolin.mtstv.common.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a snackbar at the bottom of the screen holding this view; a null message shows nothing. */
fun View.showSnackbar(message: String?, duration: Int = Snackbar.LENGTH_SHORT) {
    if (message.isNullOrEmpty()) return
    Snackbar.make(this, message, duration).show()
}
