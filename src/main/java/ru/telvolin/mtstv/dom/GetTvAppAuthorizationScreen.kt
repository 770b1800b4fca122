package ru.telvolin.mtstv.dom

import io.reactivex.Single
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.RegisterWebSSOScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The TV app logs in through WebSSO; when login is mandatory the user can't leave that screen. */
class GetTvAppAuthorizationScreen(
    private val configParameterProvider: ConfigParameterProvider,
) : GetCorrectAuthorizationScreen {

    override fun invoke(): Single<SupportAppScreen> = Single.fromCallable {
        val isMustAuth = (configParameterProvider as ConfigParameterProviderImpl).isMustAuth()
        RegisterWebSSOScreen(isExitAllowed = !isMustAuth)
    }
}
