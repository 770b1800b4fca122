package ru.telvolin.mtstv.common

import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.feature_navigation_api.screens.GetCorrectAuthorizationScreen
import ru.telvolin.mtstv.core.rx_utils.RxViewModel

internal class AuthorizationChooseViewModel(private val getCorrectAuthorizationScreen: GetCorrectAuthorizationScreen) : RxViewModel() {
    /**
     * On error no screen is opened; the failure only goes to reportDebug.
     */
    fun navigateToAuth(screenName: String) {
        getCorrectAuthorizationScreen.invoke().subscribeBy(
            onSuccess = { openAuthScreen(it, screenName) },
            onError = reportDebug { "couldn't find proper authorization solution - $it" }
        )
    }

}
