package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.maintenance

import com.google.gson.annotations.SerializedName

/**
 * The platform's maintenance window (epoch ms, both bounds inclusive) and the text shown during
 * it; the text may hold %startTime and %endTime.
 */
data class MaintenanceResponse(
    @SerializedName("startTime") val startTime: Long = 0L,
    @SerializedName("endTime") val endTime: Long = 0L,
    @SerializedName("text") val text: String = "",
)
