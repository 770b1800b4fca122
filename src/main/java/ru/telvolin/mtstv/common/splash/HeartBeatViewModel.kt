package ru.telvolin.mtstv.common.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst

import ru.telvolin.mtstv.common.abtests.interaction.UpdateRemoteConfigUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi

import timber.log.Timber

class HeartBeatViewModel(
    private val api: HuaweiApi,
    private val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase,
    private val dispatcherIo: CoroutineDispatcher
) : RxViewModel() {

    val heartBeatSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each heartbeat result is reported; after a successful one the remote config is updated too,
     * and its result (null when no update ran) goes along.
     */
    fun subscribeToHeartBeat() {
        viewModelScope.launch(dispatcherIo) {
            api.heartBeatSuccessObservable.collect { isSuccess ->
                val isConfigUpdated = if (isSuccess) runCatching { updateConfig() }.isSuccess else null
                loginAndConfig(isSuccess, isConfigUpdated)
            }
        }
    }

    fun loginAndConfig(isHeartBeatSuccess: Boolean, isFireBaseConfigUpdateSuccess: Boolean?) {
        Timber.tag("[HEARTBEAT_TAG]").d(
            "login result: $isHeartBeatSuccess, firebase config result: $isFireBaseConfigUpdateSuccess"
        )
        // postValue allows calls off the main thread. Observers only get the heartbeat result; the
        // config result is logged and then dropped.
        heartBeatSuccessLiveData.postValue(isHeartBeatSuccess)
    }

    suspend fun updateConfig() {
        updateRemoteConfigUseCase.update()
    }

    // Emits the first value published by the remote config provider.
    suspend fun observeConfig(collector: FlowCollector<Any>) {
        // Suspends until the provider emits. If the stream completes with no value, awaitFirst
        // throws NoSuchElementException instead of emitting.
        collector.emit(updateRemoteConfigUseCase.remoteConfigProvider.observeForUpdates().awaitFirst())
    }
}
