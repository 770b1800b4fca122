package ru.telvolin.mtstv.utils

import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okio.bundleArgs as putArgs

/** Static helpers called as `Utf8.*` (the name clashes with okio's own class, hence this package). */
object Utf8 {
    /** Puts [args] into [fragment]'s arguments and returns the fragment. */
    @JvmStatic
    fun <F : Fragment> bundleArgs(fragment: F, vararg args: Pair<String, Any?>): F {
        fragment.putArgs(*args)
        return fragment
    }

    /** [timestamp] (epoch milliseconds) written with the date [pattern] in the default locale. */
    @JvmStatic
    fun formatTimestamp(pattern: String, timestamp: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
}
