package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.common_api.entity.ContentProvider
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType

/**
 * How [HuaweiPlayVodUseCase] gets the play entity of a provider's VOD. Ivi content is played by
 * the embedded video SDK and has no PlayVodType.
 */
fun ContentProvider.toPlayVodType(): PlayVodType = when (this) {
    ContentProvider.MTS -> PlayVodType.PLATFORM
    ContentProvider.START -> PlayVodType.START
    ContentProvider.MEGOGO -> PlayVodType.MEGOGO
    ContentProvider.AMEDIATEKA -> PlayVodType.AMEDIATEKA
    ContentProvider.IVI -> throw IllegalArgumentException("Ivi content is played by the video SDK")
}
