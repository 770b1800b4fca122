package ru.elsavo.huawei_api.dom.interaction.eco_profile

import androidx.annotation.Keep

/** metadata.json of the default eco-profile avatars: the picture addresses. */
@Keep
data class AvatarsResponse(
    val avatarsUrlList: List<String>? = null,
)
