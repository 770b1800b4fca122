/*
 * Suspending extension that waits 20 seconds, runs the caller's check, then asks
 * InternetCheckerUseCase for connectivity and opens the no-internet screen only when it reports
 * none.
 */
package ru.telvolin.mtstv.common.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase

suspend fun BaseLauncherActivity.checkInternetUrl(checkFingate: () -> Unit, openNoInternetScreen: () -> Unit) {
    delay(20_000)
    checkFingate.invoke()
    get(InternetCheckerUseCase::class.java, null, null)
        .isInternetAvailable()
        .takeIf { it.not() }
        ?.let {
            // Opening the screen touches views, so it is moved onto the main dispatcher.
            withContext(Dispatchers.Main) {
                openNoInternetScreen()
            }
        }
}
