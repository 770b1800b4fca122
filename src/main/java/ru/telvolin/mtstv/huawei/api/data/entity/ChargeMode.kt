/*
 * Maps the numeric charge-mode codes found in JSON to billing periods; Gson reads and writes these
 * codes as strings.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

enum class ChargeMode {
    @SerializedName("0") MONTHLY,
    @SerializedName("10") MULTIDAY,
    @SerializedName("13") MULTIMONTH,
    @SerializedName("18") DAILY,
    @SerializedName("19") WEEKLY,
    @SerializedName("20") MULTIWEEK,
    @SerializedName("21") YEARLY,
}
