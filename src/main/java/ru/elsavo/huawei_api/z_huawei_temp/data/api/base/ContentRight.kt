/*
 * Holds one content right as the JSON carries it, with every field nullable; the flag fields are
 * read through IntToBoolDeserializer into Booleans.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.base

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.deserializer.IntToBoolDeserializer

data class ContentRight(
    @SerializedName("enable")
    @JsonAdapter(IntToBoolDeserializer::class)
    val isEnabled: Boolean?,

    @JsonAdapter(IntToBoolDeserializer::class)
    val isContentValid: Boolean?,

    @JsonAdapter(IntToBoolDeserializer::class)
    val isSubscribed: Boolean?,

    @JsonAdapter(IntToBoolDeserializer::class)
    val isValid: Boolean?,

    val length: String?,

    val bizMediaId: String?,

    @JsonAdapter(IntToBoolDeserializer::class)
    val isSupportFF: Boolean?,

    @JsonAdapter(IntToBoolDeserializer::class)
    val isSupportFB: Boolean?,

    val timelengthOfFFFB: Int?,

    @JsonAdapter(IntToBoolDeserializer::class)
    val isSupportFFFBbyBookmark: Boolean?,

    val timelengthAfterPlay: Int?,
)
