/*
 * Exposes a subscriber-blocked flag as LiveData and, when a UDMS use case is injected, enables or
 * disables UDMS from remote config at start-up. The init block waits on the IO dispatcher for the
 * first remote config update, then reads the "test_websocket" parameter and passes the parsed flag
 * to that use case. The companion maps a page slug to its main page id.
 */
package ru.telvolin.mtstv.common.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import ru.telvolin.feature_udms_integration.api.SetUdmsEnabledUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.abtests.interaction.UpdateRemoteConfigUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberBlockStatusUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.entity.MainPageType

class BaseLauncherViewModel(
    private val getSubscriberBlockStatusUseCase: GetSubscriberBlockStatusUseCase,
    private val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    setUdmsEnabledUseCase: SetUdmsEnabledUseCase?,
    dispatcherIo: DispatcherIo,
) : RxViewModel() {

    private val _isSubscriberBlocked = MutableLiveData<Boolean>()
    val isSubscriberBlocked: LiveData<Boolean> = _isSubscriberBlocked

    init {
        // A null use case means no coroutine is launched and UDMS is left untouched.
        setUdmsEnabledUseCase?.let {
            viewModelScope.launch(dispatcherIo) {
                // Wait for the first remote config update before reading the flag
                updateRemoteConfigUseCase.remoteConfigProvider.observeForUpdates().awaitFirst()
                // The injected provider must be ConfigParameterProviderImpl or this cast throws.
                // toBooleanStrictOrNull accepts only exactly "true" or "false", so values such as
                // "TRUE" or "1" fall back to false.
                val isEnabled = (configParameterProvider as ConfigParameterProviderImpl)
                    .getConfigParameter("test_websocket").toBooleanStrictOrNull() ?: false
                it.invoke(isEnabled)
            }
        }
    }

    companion object {
        @JvmStatic
        fun mapPageSlugToPageId(slug: PageSlug): String {
            // Example: MOVIES maps to MainPageType.FILM.pageId. Any slug not listed returns ""
            // straight from the function and skips the .pageId read.
            return when (slug) {
                PageSlug.MAIN -> MainPageType.MAIN
                PageSlug.SERIES -> MainPageType.SERIES
                PageSlug.MOVIES -> MainPageType.FILM
                PageSlug.TV -> MainPageType.TV
                else -> return ""
            }.pageId
        }
    }
}
