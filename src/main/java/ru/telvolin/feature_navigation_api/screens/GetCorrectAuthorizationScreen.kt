package ru.telvolin.feature_navigation_api.screens

import io.reactivex.Single
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Chooses the authorization screen that fits the device and the current settings.
 */
interface GetCorrectAuthorizationScreen {
    operator fun invoke(): Single<SupportAppScreen>
}
