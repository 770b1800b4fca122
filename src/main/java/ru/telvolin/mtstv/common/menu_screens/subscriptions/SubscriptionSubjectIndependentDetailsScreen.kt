/*
 * Acts as a navigation screen that opens subscription details for a subject ID as a separate
 * activity, passing the optional promocode and the hide-on-back flag on.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SubscriptionSubjectIndependentDetailsScreen(
        private val subjectId: String,
        private val hideOnBack: Boolean = false,
        private val promocode: String? = null
) : SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity): Intent {
        // The promocode is passed before hideOnBack, which is the reverse of the constructor's
        // parameter order.
        return SubscriptionDetailsActivity.getStartSubjectIntent(context, subjectId, promocode, hideOnBack)
    }
}
