/*
 * Builds the extra request headers for TV house calls: the device model, derived from the box
 * device type, and a terminal id read once from the device id provider and cached. Headers whose
 * value is null are dropped, and the rest keep a fixed order.
 */
package ru.telvolin.mtstv.tvh.providers

import java.util.LinkedHashMap

import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhHeadersProvider
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.elsavo.common_api.dom.BoxDeviceTypeToDeviceModelMapper
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider

internal class TvhHeadersProviderImpl(
    private val getDeviceModelByBoxType: BoxDeviceTypeToDeviceModelMapper,
    private val getDeviceType: GetDeviceType,
) : TvhHeadersProvider {

    // Resolved lazily and cached; stays null while the device id provider fails
    var deviceId: String? = null
        get() {
            if (field == null)
                // Any failure, including the cast when the provider is not a TvDeviceIdProvider,
                // yields null, so the lookup is retried on the next read.
                field = runCatching {
                    (get<DeviceIdProvider>() as TvDeviceIdProvider).getDeviceId()
                }.getOrNull()
            return field
        }
        private set

    override fun provide(): Map<String, String> {
        val deviceType = getDeviceType.getUnsafeDeviceType()
        val model = getDeviceModelByBoxType(deviceType)

        val headers = mapOf(
            "X-Device-Model" to model,
            "X-Client-Terminal-Id" to deviceId
        )
        // Headers without a value are left out
        val result = LinkedHashMap<String, String>()
        // Example: with no device id the result holds only X-Device-Model; the LinkedHashMap keeps
        // model before terminal id.
        for ((key, value) in headers) {
            if (value != null) {
                result[key] = value
            }
        }
        return result
    }
}
