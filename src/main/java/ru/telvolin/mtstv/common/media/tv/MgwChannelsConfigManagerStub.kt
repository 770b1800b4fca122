package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel

/**
 * Used when the MGW channel config is switched off: an empty config, and polling does nothing.
 * (Kotlin form of MgwChannelsConfigManagerStub.java, which stays out of the build.)
 */
class MgwChannelsConfigManagerStub : MgwChannelsConfigManager {
    override val channelsConfigStateFlow: StateFlow<Map<String, OrwellChannel>?> = MutableStateFlow(emptyMap())

    override fun startPolling() = Unit

    override fun stopPolling() = Unit
}
