/*
 * Gson model with the same ad, tvis and tracking fields as OrwellChannel, but no programs map.
 */
package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

data class OrwellProgram(
    @SerializedName("ad")
    val ad: List<OrwellAd>,

    @SerializedName("tvis")
    val tvis: List<OrwellTvis>,

    @SerializedName("tracking")
    val tracking: OrwellTracking,
)
