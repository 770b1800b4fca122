/*
 * Holds DVB service identifiers; satelliteId defaults to null, so it can be omitted.
 */
package ru.telvolin.epg_domain.model

data class DvbInfo(
    val serviceId: String?,
    val originalNetworkId: String?,
    val satelliteId: String? = null
)
