/*
 * Links to a VOD shelf by id; linkType is private but still counts in equals, hashCode and
 * toString.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class VodShelfLink(val vodShelfId: String, private val linkType: String) : MgwLink(vodShelfId)
