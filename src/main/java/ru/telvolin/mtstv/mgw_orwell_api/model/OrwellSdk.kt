/*
 * Gson model for ad SDK settings; both fields are nullable, so either may be absent.
 */
package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

data class OrwellSdk(
    @SerializedName("sdk_id")
    val sdkId: String?,

    @SerializedName("ad_params")
    val adParams: String?,
)
