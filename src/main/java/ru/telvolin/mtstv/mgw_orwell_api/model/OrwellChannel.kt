/*
 * Gson model for channel ad data: ads, tvis entries and tracking, plus OrwellProgram entries keyed
 * by string under programs.
 */
package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

data class OrwellChannel(
    @SerializedName("ad")
    val ad: List<OrwellAd>,

    @SerializedName("tvis")
    val tvis: List<OrwellTvis>,

    @SerializedName("tracking")
    val tracking: OrwellTracking,

    @SerializedName("programs")
    val programs: Map<String, OrwellProgram>
)
