/*
 * Gson maps the JSON key ISO639_1 into a nullable list of audio languages.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.base.AudioLanguage

internal data class LanguageCodes(
    @SerializedName("ISO639_1")
    val languages: List<AudioLanguage>?
)
