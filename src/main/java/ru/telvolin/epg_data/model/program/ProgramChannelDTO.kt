/*
 * Groups a list of ProgramDTO values under one channel id string.
 */
package ru.telvolin.epg_data.model.program

data class ProgramChannelDTO(
    val id: String,
    val programs: List<ProgramDTO>
)
