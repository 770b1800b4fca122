/*
 * Channels-subject link; subjectId is passed to MgwLink, and categoryName is empty when omitted.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class ChannelsSubjectLink(
    val subjectId: String,
    val categoryName: String = "",
) : MgwLink(subjectId)
