/*
 * Holds one error entry read by Gson, mapping the short JSON keys e, t, m, s and sOtt to named
 * fields.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.exceptions

import com.google.gson.annotations.SerializedName

data class HuaweiErrorData(
    @SerializedName("e") val shortCode: String?,
    @SerializedName("t") val title: String?,
    @SerializedName("m") val message: String?,
    @SerializedName("s") val solution: String?,
    @SerializedName("sOtt") val solutionOtt: String?
)
