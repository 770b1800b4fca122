/*
 * Hosts the notifications side panel: a transparent activity whose container holds one
 * NotificationsSidePanelFragment.
 */
package ru.telvolin.mtstv.common.notifications

import android.os.Bundle
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity

class NotificationsSidePanelActivity : BaseCiceroneActivity() {

    override fun getScreenName(): String = ""

    override fun getFragmentContainerId(): Int = R.id.notificationsContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeActivityTransparent()

        setContentView(R.layout.activity_notifications)
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState != null) return
        val fragment = NotificationsSidePanelFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.notificationsContainer, fragment)
            .commit()
    }
}
