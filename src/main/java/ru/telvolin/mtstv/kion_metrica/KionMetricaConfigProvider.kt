package ru.telvolin.mtstv.kion_metrica

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elsavo.common_api.device.OemDeviceInfo
import ru.elsavo.common_api.device.OemDeviceInfoProvider
import ru.telvolin.metricasdk.config.ClientConfig
import ru.telvolin.mtstv.common.analytics.OemDeviceInfoProviderImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase

/**
 * What the KionMetrica SDK asks of the client on each event: the subscriber id and the device type
 * and model. The device info arrives once the app has worked out the device type (TvApp emits
 * it at start), so until then type and model are null.
 */
class KionMetricaConfigProvider(
    scope: CoroutineScope,
    oemDeviceInfoProvider: OemDeviceInfoProvider,
    val isDebugOrQa: Boolean,
    private val getSubscriberIdUseCase: GetSubscriberIdUseCase,
) {
    @Volatile
    private var oemDeviceInfo: OemDeviceInfo? = null

    init {
        (oemDeviceInfoProvider as? OemDeviceInfoProviderImpl)?.deviceModelFlow
            ?.onEach { oemDeviceInfo = it }
            ?.launchIn(scope)
    }

    fun getClientConfig(): ClientConfig = ClientConfig(
        uid = { getSubscriberIdUseCase.getSubscriberId().takeIf { it.isNotEmpty() } },
        deviceModelHuawei = { oemDeviceInfo?.deviceModel },
        deviceType = { oemDeviceInfo?.deviceType },
    )
}
