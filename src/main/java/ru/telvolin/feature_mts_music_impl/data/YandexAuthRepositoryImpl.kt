/*
 * Keeps the Yandex OAuth token in the token store and clears it when the active profile switches.
 * Saving a token starts a watcher in a private IO scope. The watcher reads the current local
 * profile once, then listens to the profile flow and resets on the first profile that differs from
 * it.
 */
package ru.telvolin.feature_mts_music_impl.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.telvolin.feature.music.domain.YandexAuthRepository
import ru.telvolin.feature_mts_music_impl.domain.YandexAuthTokenStore
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import timber.log.Timber

class YandexAuthRepositoryImpl(
    private val tokenStore: YandexAuthTokenStore,
    private val huaweiProfilesUseCase: HuaweiProfilesUseCase,
    private val currentProfileFlowUseCase: GetCurrentProfileFlowUseCase,
    dispatcherIo: CoroutineDispatcher
) : YandexAuthRepository {
    /**
     * SupervisorJob keeps a failing watcher from cancelling the scope itself, so later setToken
     * calls can still launch new ones.
     */
    private val scope = CoroutineScope(dispatcherIo + SupervisorJob())

    override fun isAuthorized(): Boolean = tokenStore.oauthToken.isNotEmpty()

    override fun setToken(yandexToken: String) {
        tokenStore.setToken(yandexToken)
        observeReset()
    }

    // Сбрасывает токен, когда текущий профиль меняется на другой
    private fun observeReset() {
        // Cancelling earlier children first keeps at most one watcher alive, bound to the profile
        // that was current at the latest setToken.
        scope.coroutineContext.cancelChildren()
        scope.launch {
            huaweiProfilesUseCase.getCurrentLocalProfileSuspend().onSuccess { profile ->
                val ref = Ref.ObjectRef<ProfileForUI>()

                ref.element = profile
                // Each emission is compared with the saved profile by equality, and only a
                // different one triggers reset, which also cancels this collector. Upstream flow
                // errors are logged, while errors raised by reset are swallowed.
                currentProfileFlowUseCase()
                    .catch { Timber.e(it) }
                    .filter { it != ref.element }
                    .onEach { reset() }
                    .catch { }
                    .launchIn(this)
            }.onFailure(Timber::e)
        }
    }

    /**
     * setToken clears the stored token and launches a fresh watcher, which the next line cancels
     * at once, so nothing watches profiles until the next setToken.
     */
    override fun reset() {
        setToken("")
        scope.coroutineContext.cancelChildren()
    }
}
