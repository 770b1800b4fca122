/*
 * Builds the initial flags from two experiment variants, tells the profiles use case on creation
 * that the passthrough was shown, and exposes the state read-only. saveState writes both flags
 * through the profiles use case on viewModelScope.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.Variant
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider

class PinPassthroughViewModel(
    configParameterProvider: ConfigParameterProvider,
    val profilesUseCase: HuaweiProfilesUseCase,
    val launcherStartIntentProvider: LauncherStartIntentProvider
) : ViewModel() {

    /**
     * Each flag is true only when its experiment's variant equals Variant.DEFAULT; any other
     * variant gives false.
     */
    private val _state = MutableStateFlow(
        PinPassthroughState(
            showProfile = configParameterProvider.getExperimentVariant(
                ConfigParameterProviderImpl.AUTH_PIN_ONBOARDING_PROF_BY_DEFAULT_EXP
            ) == Variant.DEFAULT,
            showPin = configParameterProvider.getExperimentVariant(
                ConfigParameterProviderImpl.AUTH_PIN_ONBOARDING_PIN_BY_DEFAULT_EXP
            ) == Variant.DEFAULT
        )
    ).also {
        // Runs once, during construction, right after the initial state is built.
        profilesUseCase.passthroughShown()
    }

    val state = _state.asStateFlow()

    fun saveState(state: PinPassthroughState) {
        // The profile flag is saved before the PIN flag. The work is cancelled when the view model
        // is cleared. The argument is saved as given, and _state is not changed.
        viewModelScope.launch {
            profilesUseCase.saveSelectProfileFlag(state.showProfile)
            profilesUseCase.saveAskPinFlag(state.showPin)
        }
    }
}
