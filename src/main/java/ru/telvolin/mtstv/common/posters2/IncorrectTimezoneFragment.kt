/*
 * Shows the incorrect-timezone screen, whose button opens the system date and time settings.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import atv.version.mts.R

class IncorrectTimezoneFragment : Fragment(R.layout.fragment_incorrect_timezone) {

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The button is looked up on each view creation, so the listener is reattached whenever
        // the view is recreated.
        view.findViewById<View>(R.id.incorrectTimezoneGoToSettingsButton).setOnClickListener {
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
    }

}
