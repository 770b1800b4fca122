/*
 * Keeps the latest channel map from the use case in a StateFlow and lets callers start or stop
 * collecting it. The flow is built on first access and shared in an IO scope, and it holds null
 * until the first map arrives. startPolling collects it into a job, and stopPolling cancels that
 * job.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn

import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwGetChannelsUseCase
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel

import timber.log.Timber

class MgwChannelsConfigManagerImpl(private val mgwGetChannelsUseCase: MgwGetChannelsUseCase) :
    MgwChannelsConfigManager {
    private var getChannelsJob: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    override val channelsConfigStateFlow: StateFlow<Map<String, OrwellChannel>?> by lazy {
        // WhileSubscribed runs the upstream only while something collects, so the job from
        // startPolling is what keeps it polling.
        mgwGetChannelsUseCase().stateIn(scope = scope, started = SharingStarted.WhileSubscribed(), initialValue = null)
    }

    /**
     * The flow above is lazy, so this field is already set when stateIn first reads it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun startPolling() {
        // Repeated calls while the job is active return early, so there is only one collector.
        getChannelsJob?.apply {
            if (isActive) {
                Timber.d("continue polling")
                return
            }
        }

        Timber.d("start polling")
        getChannelsJob = channelsConfigStateFlow.launchIn(scope)
    }

    override fun stopPolling() {
        // The cancelled job stays in the field, and the next startPolling sees it as inactive and
        // launches a new one.
        getChannelsJob?.cancel()
    }

}
