/*
 * Opens the parent-control step when a new profile is added, passing the current target profile's
 * details to it as fragment arguments.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import ru.telvolin.mtstv.common.parentcontrol.ParentControlFragmentForAddProfile
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole

class AddNewProfileFragment : AddProfileBaseFragment() {
    override fun navigateToParentControl() {
        // Nothing is opened while liveTargetProfile holds null.
        profileVM.liveTargetProfile.value?.let { targetProfile ->
            GuidedStepSupportFragment.add(
                fragmentManager,
                ParentControlFragmentForAddProfile().apply {
                    // The keys id, avatar and name carry the target profile's values.
                    arguments = bundleOf(
                        Pair("id", targetProfile.id),
                        Pair("avatar", targetProfile.avatar),
                        Pair("name", targetProfile.name),

                    ).apply {
                        // Only the CHILD family role gives true; every other role gives false.
                        putBoolean("isChild", targetProfile.familyRole == FamilyRole.CHILD)
                    }
                }
            )
        }
    }

    companion object
}
