/*
 * Fragment version of phone editing: builds EditPhoneNumberFragment with the profile as its
 * argument.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditPhoneNumberFragment
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class EditPhoneNumberScreen(
    @JvmField val profile: ProfileForUI,
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return EditPhoneNumberFragment().apply {
            // Unlike the profile edit screens, the key here is "profile", not "profileKey".
            arguments = bundleOf("profile" to profile)
        }
    }
}
