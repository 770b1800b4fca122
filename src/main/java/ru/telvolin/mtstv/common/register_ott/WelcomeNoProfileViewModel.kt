/*
 * Gives the welcome fragment the profiles use case for its title, and the launcher intent that the
 * fragment passes on when closing the activity.
 */
package ru.telvolin.mtstv.common.register_ott

import android.content.Context
import android.content.Intent

import org.koin.core.component.KoinComponent

import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider

class WelcomeNoProfileViewModel(
    val profilesUseCase: HuaweiProfilesUseCase,
    val launcherStartIntentProvider: LauncherStartIntentProvider
) : RxViewModel(), KoinComponent {

    /**
     * Delegates to the injected provider, building the intent from the given context.
     */
    fun getLauncherIntent(context: Context): Intent = launcherStartIntentProvider.getIntent(context)
}
