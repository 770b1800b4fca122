/*
 * Catchup link that holds a channel id and a program id, but only programId is passed to MgwLink.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class CatchupLink(
    val channelId: String,
    val programId: String
) : MgwLink(programId)
