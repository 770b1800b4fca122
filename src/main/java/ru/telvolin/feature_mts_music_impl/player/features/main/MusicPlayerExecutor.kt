/*
 * Turns playback errors and connection changes into one-shot store labels, and forwards content
 * updates to the reducer as messages. Playback errors and VPN state are held as eagerly started
 * state flows in the executor scope. On the IO dispatcher, init builds a combined connection
 * status flow. It then merges the labels mapped from errors and from status changes, drops nulls
 * and publishes each label. The bootstrap action and the user intent both dispatch the same
 * content message.
 */
package ru.telvolin.feature_mts_music_impl.player.features.main

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import ru.telvolin.feature_mts_music_impl.domain.ContentNotFoundMusicError
import ru.telvolin.feature_mts_music_impl.domain.IOMusicError
import ru.telvolin.feature_mts_music_impl.domain.MusicError
import ru.telvolin.feature_mts_music_impl.domain.MusicPlaybackControl
import ru.telvolin.feature_mts_music_impl.domain.NotSubscribedError
import ru.telvolin.feature_mts_music_impl.domain.UnknownMusicError
import ru.telvolin.feature_mts_music_impl.domain.VpnMusicError
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.stateObservable
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.network.VpnChecker

internal class MusicPlayerExecutor(
    musicPlaybackControl: MusicPlaybackControl,
    vpnChecker: VpnChecker,
    internetCheckerUseCase: InternetCheckerUseCase,
    ioDispatcher: DispatcherIo,
) : CoroutineExecutor<MusicPlayerStore.Intent, MusicPlayerStore.Action, MusicPlayerStore.State, MusicPlayerStore.Msg, MusicPlayerStore.Label>() {

    /**
     * Starts at null, and null maps to no label. Because this is a StateFlow, an error equal to
     * the previous one is conflated and is not labelled again.
     */
    private val playbackErrorFlow = musicPlaybackControl.playbackErrorFlow.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * Until the checker emits, VPN counts as inactive.
     */
    private val vpnCheckFlow = vpnChecker.isVpnActiveFlow.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = false,
    )

    init {
        scope.launch(ioDispatcher) {
            // Seeded with a synchronous isInternetAvailable() read so the status has a real
            // starting value. Repeated equal states are dropped before the Rx stream becomes a
            // flow.
            val internetStateFlow = internetCheckerUseCase.stateObservable
                .distinctUntilChanged()
                .asFlow()
                .stateIn(
                    scope = this,
                    started = SharingStarted.Eagerly,
                    initialValue = internetCheckerUseCase.isInternetAvailable(),
                )

            // Seeded from both current values, so collecting it emits the startup status at once.
            // For example, VPN on and internet off gives InternetStatus(true, false), and VpnError
            // is published without any playback error.
            val internetStatusFlow = vpnCheckFlow.combine(internetStateFlow) { isVpnActive, isInternetActive ->
                InternetStatus(isVpnActive, isInternetActive)
            }
                .stateIn(
                    scope = this,
                    started = SharingStarted.Eagerly,
                    initialValue = InternetStatus(vpnCheckFlow.value, internetStateFlow.value),
                )

            // Labels come both from playback errors and from changes of the connection status
            merge(
                playbackErrorFlow.map { error -> getErrorLabel(error, internetStatusFlow.value) },
                internetStatusFlow.map { status -> getErrorLabel(null, status) },
            )
                .filterNotNull()
                .flowOn(ioDispatcher)
                .onEach(::publish)
                .launchIn(scope)
        }
    }

    /**
     * The initial content from the bootstrapper takes the same reducer path as later updates.
     */
    override fun executeAction(action: MusicPlayerStore.Action) {
        when (action) {
            is MusicPlayerStore.Action.Initialize -> dispatch(MusicPlayerStore.Msg.OnContentUpdated(action.musicContent))
        }
    }

    override fun executeIntent(intent: MusicPlayerStore.Intent) {
        when (intent) {
            is MusicPlayerStore.Intent.OnContentUpdated -> dispatch(MusicPlayerStore.Msg.OnContentUpdated(intent.musicContent))
        }
    }

    /**
     * The error path reads the latest connection status, so with VPN on and internet off any error
     * becomes VpnError. With internet on, a status change passes null and yields no label.
     */
    private fun getErrorLabel(error: Throwable?, status: InternetStatus): MusicPlayerStore.Label? {
        // Without internet an active VPN is reported regardless of the playback error
        if (!status.isInternetActive && status.isVpnActive) return MusicPlayerStore.VpnError
        // Any Throwable not listed here also maps to Unknown.
        return when (error) {
            null -> null
            is ContentNotFoundMusicError -> MusicPlayerStore.ContentNotFound
            is NotSubscribedError -> MusicPlayerStore.NotSubscribed
            is IOMusicError -> MusicPlayerStore.IoError
            is UnknownMusicError -> MusicPlayerStore.Unknown
            is VpnMusicError -> MusicPlayerStore.VpnError
            else -> MusicPlayerStore.Unknown
        }
    }

    /**
     * Equality of this data class lets stateIn skip identical consecutive statuses.
     */
    private data class InternetStatus(val isVpnActive: Boolean, val isInternetActive: Boolean)
}
