/*
 * Classifies Yandex devices by a board system property, read with a sentinel default when the
 * property is absent. Known boards become TV or module types, and the sentinel means not a
 * partner. Any other board value is still treated as an unknown Yandex device.
 */
package ru.elsavo.huawei_api.data.partners.definers

import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType
import ru.elsavo.huawei_api.data.SystemPropsProvider

class YandexDeviceTypeDefiner(
    private val systemPropsProvider: SystemPropsProvider
) : PartnerDeviceTypeDefiner {

    private val moduleModels
        get() = YANDEX_MODULE_MODELS_NAMES

    private val tvModels
        get() = YANDEX_TV_MODELS_NAMES

    override fun define(): PartnerType {
        val board =
            systemPropsProvider.getProperty(YANDEX_DEVICE_TYPE_PROPERTY, NOT_YANDEX)

        return when {
            // For example, board mt9632 gives Tv(mt9632) and amlS905Y2 gives Module(amlS905Y2).
            tvModels.contains(board) -> PartnerType.Yandex.Tv(board)
            moduleModels.contains(board) -> PartnerType.Yandex.Module(board)
            board == NOT_YANDEX -> PartnerType.NotPartnerDevice
            else -> PartnerType.Yandex.UnknownYandex(board)
        }
    }
}
