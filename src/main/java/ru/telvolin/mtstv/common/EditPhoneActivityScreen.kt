/*
 * Opens EditPhoneNumberActivity and stores the profile on the intent through a setter defined in
 * that activity's companion.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditPhoneNumberActivity
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class EditPhoneActivityScreen(
    @JvmField val profile: ProfileForUI,
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, EditPhoneNumberActivity::class.java).apply {
            // Intent extension property declared in the activity's companion
            with(EditPhoneNumberActivity) {
                // Both sides are called profile, so the labels pick the Intent property on the
                // left and this screen's field on the right. Without the labels, the name would
                // not resolve to this screen's field.
                this@apply.profile = this@EditPhoneActivityScreen.profile
            }
        }
    }
}
