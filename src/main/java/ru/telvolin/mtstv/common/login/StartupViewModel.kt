/*
 * Gives the startup screen the name of its entrance auth popup, choosing the hard variant when the
 * config provider reports that authorization is required. Also exposes a resources delegate and a
 * launcher intent provider, both resolved through Koin.
 */
package ru.telvolin.mtstv.common.login

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider

class StartupViewModel(val configParameterProvider: ConfigParameterProvider) : RxViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first access, not when the view model is constructed.
     */
    val resourcesDelegate by inject<ResourcesDelegate>()
    val launcherStartIntentProvider by inject<LauncherStartIntentProvider>()

    fun getPopupName() = if ((configParameterProvider as ConfigParameterProviderImpl).isMustAuth()) "entrance_auth_hard" else "entrance_auth"

    /** No in-app billing client is connected at startup in this app: there is none to close. */
    fun closeBillingService() = Unit
}
