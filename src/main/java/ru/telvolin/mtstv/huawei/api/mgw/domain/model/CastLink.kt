/*
 * Link to a cast entry; castId is passed to the MgwLink constructor.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class CastLink(val castId: String) : MgwLink(castId)
