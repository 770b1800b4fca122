package ru.telvolin.mtstv.common.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Runs [next] and finishes the activity. When [next] gives an Intent and this activity is the
 * root of its task, that intent is started first, so finishing does not leave the app.
 */
fun Activity.finishActivitySafely(next: (Activity) -> Any?) {
    val result = next(this)
    if (result is Intent && isTaskRoot) startActivity(result)
    finish()
}

/** The same for the activity holding this fragment; a detached fragment does nothing. */
fun Fragment.finishActivitySafely(next: (Activity) -> Any?) {
    activity?.finishActivitySafely(next)
}
