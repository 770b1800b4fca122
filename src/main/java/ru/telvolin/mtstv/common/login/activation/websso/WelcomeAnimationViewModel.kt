package ru.telvolin.mtstv.common.login.activation.websso

import android.content.Context
import android.content.Intent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider

/** Who is welcomed after a WebSSO sign-in (the account holder's name and avatar), and where the app goes next. */
class WelcomeAnimationViewModel(
    val profilesUseCase: HuaweiProfilesUseCase,
    private val launcherStartIntentProvider: LauncherStartIntentProvider
) : RxViewModel() {

    val userName: String? get() = profilesUseCase.getAdminEcoName()?.takeIf { it.isNotBlank() }

    val avatarUrl: String? get() = profilesUseCase.getAdminEcoAvatar()?.takeIf { it.isNotBlank() }

    fun getLauncherIntent(context: Context): Intent = launcherStartIntentProvider.getIntent(context)
}
