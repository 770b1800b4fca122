/*
 * Wraps a DVB message text and its date string into a DvbMessageFragment, passing both to
 * bundleArgs as named pairs.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment

import okio.bundleArgs

import ru.telvolin.mtstv.common.notifications.dvb.DvbMessageFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class DvbMessageScreen(
    @JvmField val message: String,
    @JvmField val date: String,
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return DvbMessageFragment().apply {
            // The keys "message" and "date" have to match the names the fragment reads them by.
            bundleArgs(
                "message" to message,
                "date" to date,
            )
        }
    }
}
