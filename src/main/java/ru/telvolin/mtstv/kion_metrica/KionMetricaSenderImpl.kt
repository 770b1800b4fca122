package ru.telvolin.mtstv.kion_metrica

import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ru.telvolin.metricasdk.KionMetrica
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCurrentProfileFlowUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import timber.log.Timber

/**
 * Hands the app's analytics events to the KionMetrica SDK, which stores them and sends them in
 * batches. Each event gets the device and account keys on top of its own params (a caller's key
 * of the same name is overwritten). [send] returns at once; failures are logged.
 */
class KionMetricaSenderImpl(
    private val isTv: String?,
    private val context: Context,
    private val rooted: Boolean,
    private val isDebug: Boolean,
    private val deviceIdProvider: DeviceIdProvider,
    private val configParameterProvider: ConfigParameterProvider,
    private val getCurrentProfileFlowUseCase: GetCurrentProfileFlowUseCase,
    private val scope: CoroutineScope,
    private val getSubscriberIdUseCase: GetSubscriberIdUseCase,
    private val configProvider: KionMetricaConfigProvider,
    private val kionMetrica: KionMetrica,
) : KionMetricaSender {

    override fun send(eventName: String, params: Map<String, Any>?) {
        scope.launch {
            runCatching {
                val eventParams = buildMap<String, Any?> {
                    params?.let { putAll(it) }
                    put("experiments", configParameterProvider.getConfigurationReport())
                    put("build_model", Build.MODEL)
                    put("build_manufacturer", Build.MANUFACTURER)
                    put("app_package", context.packageName)
                    put("waterbase_device_id", deviceIdProvider.deviceId)
                    put("is_rooted", if (rooted) "1" else "0")
                    isTv?.let { put("user_device_is_tv", it) }
                    put("huawei_subscriber_id", getSubscriberIdUseCase.getSubscriberId())
                    getCurrentProfileFlowUseCase().firstOrNull()?.let { put("profile_id", it.id) }
                }
                kionMetrica.eventSender.enqueue(eventName, eventParams)
                if (isDebug || configProvider.isDebugOrQa) Timber.tag("KionMetricaSender").d("event: $eventName, params=$eventParams")
            }.onFailure(Timber::e)
        }
    }
}
