/*
 * Holds OEM device info in a shared flow that replays its latest value, so each new collector
 * first receives the most recent info. A read-only view of the same flow is exposed for consumers.
 */
package ru.telvolin.mtstv.common.analytics

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.elsavo.common_api.device.OemDeviceInfo
import ru.elsavo.common_api.device.OemDeviceInfoProvider
import ru.elsavo.common_api.device.OemDeviceInfoUpdater
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.mapper.DeviceTypeMapper

class OemDeviceInfoProviderImpl(
    val deviceTypeMapper: DeviceTypeMapper,
    val boxDeviceTypeToDeviceModelMapper: BoxDeviceTypeToDeviceModelMapper,
) :
    OemDeviceInfoProvider,
    OemDeviceInfoUpdater {

    /**
     * With replay = 1, no extra buffer and DROP_OLDEST, an emit never suspends. Each new value
     * replaces the replayed one.
     */
    val oemDeviceInfoSharedFlow: MutableSharedFlow<OemDeviceInfo> = MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Wraps the same flow read-only, so collectors of this property cannot emit.
     */
    val deviceModelFlow: SharedFlow<OemDeviceInfo> = oemDeviceInfoSharedFlow.asSharedFlow()

}
