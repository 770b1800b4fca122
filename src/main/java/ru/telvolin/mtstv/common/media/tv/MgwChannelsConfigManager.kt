package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.flow.StateFlow
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel

/**
 * Exposes channel config as a StateFlow; polling is started and stopped explicitly.
 * (Kotlin form of MgwChannelsConfigManager.java, which stays out of the build: callers read the flow as a property.)
 */
interface MgwChannelsConfigManager {
    /** The channel config by channel id; null until the first answer. */
    val channelsConfigStateFlow: StateFlow<Map<String, OrwellChannel>?>

    fun startPolling()

    fun stopPolling()
}
