/*
 * Movie link; movieContentId is passed to the MgwLink constructor.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class MovieLink(val movieContentId: String) : MgwLink(movieContentId)
