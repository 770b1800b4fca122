/*
 * Runs account deletion from a host activity: deleteAccount launches a coroutine tied to the
 * activity's lifecycle and asks the edit-profile view model to delete the account. The activity is
 * finished only when the view model's callback reports success.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import org.koin.java.KoinJavaComponent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.inject

class AccountDeleteController(
    val fragmentActivity: BaseCiceroneActivity,
    val profileVM: EditProfileViewModel,
    val selectProfileVm: SelectProfileViewModel,
    val targetProfile: ProfileForUI? = null
) : KoinComponent {
    internal val analyticService: AnalyticService by inject()

    /**
     * Returns the global Koin instance, so lookups through this component use the app-wide
     * container.
     */
    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    /** Deletes the account (acting as its admin); once it is gone the session is the guest's and the screen closes. */
    fun deleteAccount() {
        fragmentActivity.lifecycleScope.launch(profileVM.cHandler) {
            // A false result leaves the activity open.
            profileVM.deleteAccount { isDeleted -> if (isDeleted) fragmentActivity.finish() }
        }
    }

    companion object
}
