package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.maintenance

import com.google.gson.annotations.SerializedName

/**
 * The announced maintenance window of the service (epoch ms, both bounds inclusive) and the text to
 * show during it; %startTime and %endTime in [text] stand for the window's bounds.
 */
data class MaintenanceResponse(
    @SerializedName("startTime") val startTime: Long = 0L,
    @SerializedName("endTime") val endTime: Long = 0L,
    @SerializedName("text") val text: String = "",
)
