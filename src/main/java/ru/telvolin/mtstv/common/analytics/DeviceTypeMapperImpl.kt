package ru.telvolin.mtstv.common.analytics

import java.util.Locale
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.mapper.DeviceTypeMapper
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType

/**
 * The device type analytics reports: Yandex partner devices report their own type, every other
 * device its box type ("ott", "iptv", "dvb-c", "dvb-s", "tvset", "unknown").
 */
class DeviceTypeMapperImpl(private val partnerRepo: DevicePartnerRepo) : DeviceTypeMapper {
    override fun getAnalyticsDeviceTypeName(deviceType: BoxDeviceType): String =
        (partnerRepo.type as? PartnerType.Yandex)?.yandexType ?: deviceType.value.lowercase(Locale.ROOT)
}
