/*
 * Carries session and device metadata for a remote request, serialized by Gson under the short
 * keys given in each SerializedName. The first four properties are required; every device detail
 * and messageCount is nullable, so a caller may leave them unset.
 */
package ru.telvolin.metricasdk.data.remote.entity

import com.google.gson.annotations.SerializedName

data class MetaRequest(
   @SerializedName("r") val id: String,
   @SerializedName("sid") val sid: String,
   @SerializedName("sc") val sessionCount: Int,
   @SerializedName("ts") val createdAt: String,
   @SerializedName("sr") val screenResolution: String?,
   @SerializedName("os") val operatingSystem: String?,
   @SerializedName("mnf") val manufacturer: String?,
   @SerializedName("mdl") val model: String?,
   @SerializedName("uid") val uid: String?,
   @SerializedName("lc") val locale: String?,
   @SerializedName("dm") val deviceModelHuawei: String?,
   @SerializedName("osv") val operatingSystemVersion: String?,
   @SerializedName("dt") val deviceType: String?,
   @SerializedName("mc") val messageCount: Int?,
)
