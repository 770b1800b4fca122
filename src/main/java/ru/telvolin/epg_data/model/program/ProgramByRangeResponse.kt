/*
 * Pairs a total with per-channel program lists; programsTotal may be null.
 */
package ru.telvolin.epg_data.model.program

data class ProgramByRangeResponse(
    val total: Int,
    val channels: List<ProgramChannelDTO>,
    val programsTotal: Int?
)
