package ru.telvolin.mtstv.common.media.vod.usecase

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.base.MediaFileForUI

class ProcessVodMediaResolutionUseCase(
    val configParameterProvider: ConfigParameterProvider,
) {

    // A media file counts as super resolution when the first value of its "superres" custom field is "1"
    fun isSuperResolution(mediaFileForUI: MediaFileForUI): Boolean {
        val customFields = mediaFileForUI.customFields
        // A null field list, a missing key or an empty value list gives null, so the result is
        // false.
        val superResolution = customFields?.firstOrNull { it.key == "superres" }?.values?.firstOrNull()
        return superResolution == "1"
    }
}
