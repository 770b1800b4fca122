package ru.telvolin.epg_domain.model

/**
 * A programme of a channel as a card in a row (the channel purchase screen): its name, poster and
 * air time.
 */
data class ProgramCardModel(
    val id: String,
    val programName: String,
    val pictureUrl: String?,
    val startTime: Long,
    val endTime: Long,
)
