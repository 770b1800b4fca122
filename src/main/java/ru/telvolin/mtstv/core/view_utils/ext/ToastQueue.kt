/*
 * Keeps at most one toast on screen: each new toast cancels and drops every stored one before it
 * is added and shown.
 */
package ru.telvolin.mtstv.core.view_utils.ext

import android.widget.Toast

class ToastQueue {
    val toastList: ArrayList<Toast> = ArrayList()

    fun addToastAndShow(toast: Toast) {
        clear()
        toastList.add(toast)
        if (toastList.isNotEmpty())
            toastList.firstOrNull()?.show()
    }

    fun clear() {
        toastList.forEach { it.cancel() }
        toastList.clear()
    }
}
