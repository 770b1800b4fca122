package ru.telvolin.mtstv.common

import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.analytics.AuthType
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.terrakok.cicerone.Screen

internal class AuthorizationChooseViewModel(private val getCorrectAuthorizationScreen: GetCorrectAuthorizationScreen) : RxViewModel() {
    /**
     * On error no screen is opened; the failure only goes to liveErrorNotifier.
     */
    fun navigateToAuth(screenName: String) {
        getCorrectAuthorizationScreen.invoke().subscribeBy(
            onSuccess = { openAuthScreen(it, screenName) },
            onError = { liveErrorNotifier.postValue(it) }
        )
    }

    /**
     * Reports the sign-in start (WEBSSO for the WebSSO screen, MTSTV for any other) from [screenName],
     * then starts a new chain with [screen].
     */
    private fun openAuthScreen(screen: Screen, screenName: String) {
        val authType = if (screen is RegisterWebSSOScreen) AuthType.WEBSSO else AuthType.MTSTV
        analyticService.sendAuthStart(authType, screenName)
        router.newChain(screen)
    }

}
