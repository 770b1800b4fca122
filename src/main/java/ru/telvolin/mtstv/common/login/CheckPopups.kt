package ru.telvolin.mtstv.common.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupUpdateModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase
import timber.log.Timber

/**
 * Builds the popup chain after a sign-in screen closes ([isLogged]: after a new login, [isNavig]:
 * the chain moves on to its next popup), then runs [onFinish].
 */
fun checkPopups(
    popupBannersUseCase: PopupBannerChainBuilderUseCase,
    scope: CoroutineScope,
    isLogged: Boolean,
    isNavig: Boolean,
    onFinish: () -> Unit,
) {
    scope.launch {
        popupBannersUseCase(PopupUpdateModel(isLauncher = false, isPopNext = isNavig, isNewLogin = isLogged))
            .onFailure(Timber::e)
        onFinish()
    }
}
