package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.maintenance.MaintenanceFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The server's maintenance message travels in the fragment arguments. */
class MaintenanceScreen(private val message: String?) : SupportAppScreen() {
    override fun getFragment(): Fragment = MaintenanceFragment.newInstance(message)
}
