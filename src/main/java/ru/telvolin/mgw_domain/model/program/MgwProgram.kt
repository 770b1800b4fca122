package ru.telvolin.mgw_domain.model.program

import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

/** A programme of a channel's EPG as the MGW gateway describes it. */
data class MgwProgram(
    val id: String,
    val gid: String,
    val title: String,
    val posterUrls: List<String>,
    val channelId: String,
    val channelGid: String,
    val description: String,
    val promoContentLink: String?,
    val vitrinaId: String?,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val genres: List<MgwChannelGenre>,
    val countries: List<ProgramCountry>,
    val produceDate: String,
    val year: String,
    val displayAgeRestriction: String,
    val ageRestriction: String,
    val isRecorded: Boolean,
    val isDownloadingAllowed: Boolean,
    val isTimeshiftAllowed: Boolean,
    val isRecordingAllowed: Boolean,
    val isDummy: Boolean,
)

data class ProgramCountry(val id: String, val name: String)

/** Programmes of one channel. */
data class ProgramChannel(val channelId: String, val programs: List<MgwProgram>)

/** Order of the programmes a time-range query returns. */
enum class ProgramSortType { ASC, DESC }
