/*
 * Holds a channel's static properties as received from the API. Every field is nullable, so any
 * absent value arrives as null and callers must handle it.
 */
package ru.telvolin.epg_domain.model

/**
 * No property has a default, so each must be passed explicitly, even as null.
 */
data class ChannelStaticPropsApiModel(
    val id: String?,
    val code: String?,
    val contentType: String?,
    val introduce: String?,
    val hasPIP: Boolean?,
    val isCUTVDependonLivetv: Boolean?,
    val isMosaicChannel: Boolean?,
    val isPPV: Boolean?,
    val logo: Logo?,
    val name: String?,
    val physicalChannels: List<PhysicalChannel>?,
    val picture: PictureForUI?,
    val price: String?,
    val rating: Rating?,
    val subjectIDs: List<String>?,
    val genres: List<Genre>?,
    val mediaScopeConfigUrl: String?,
    val customFields: List<NamedParameter>?
)
