/*
 * Program link with mutable, optional start and end times; it calls MgwLink() with no argument.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class ProgramLink(
    val channelId: String,
    val programId: String,
    var startTime: Long? = null,
    var endTime: Long? = null,
) : MgwLink()
{
    /**
     * Overrides id so that it returns programId on every read.
     */
    override val id: String
        get() = programId
}
