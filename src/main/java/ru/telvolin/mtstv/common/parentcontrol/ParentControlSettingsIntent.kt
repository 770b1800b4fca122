package ru.telvolin.mtstv.common.parentcontrol

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.EditAdminProfileScreen
import ru.telvolin.mtstv.common.EditExtraProfileScreen

/** What a screen's parent-control settings button asks [ParentControlViewModel] to open. */
sealed interface ParentControlSettingsIntent {
    /** From the TV screens: the current profile's edit screen, where its age rating is set. */
    object ForTv : ParentControlSettingsIntent
}

/** The settings button's intent; a guest has no profile to set, so none. */
val ParentControlViewModel.parentControlSettingsIntent: ParentControlSettingsIntent?
    get() = if (profilesUseCase.isGuest()) null else ParentControlSettingsIntent.ForTv

/** Opens the screen of [intent]; a failure to read the current profile goes to liveErrorNotifier. */
fun ParentControlViewModel.addIntent(intent: ParentControlSettingsIntent) {
    when (intent) {
        ParentControlSettingsIntent.ForTv -> viewModelScope.launch {
            profilesUseCase.getCurrentLocalProfileSuspend()
                .onSuccess { profile ->
                    router.navigateTo(if (profile.isAdmin) EditAdminProfileScreen(profile) else EditExtraProfileScreen(profile))
                }
                .onFailure { liveErrorNotifier.postValue(it) }
        }
    }
}
