/*
 * Gson model that wraps the list of tracking events under the events key.
 */
package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

data class OrwellTracking(
    @SerializedName("events")
    val events: List<Event>
)
