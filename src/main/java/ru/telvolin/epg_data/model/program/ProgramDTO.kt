/*
 * Immutable record of one program entry, holding ids, text, poster links, Long start and end
 * times, genre and country lists, age labels and Boolean flags, with four nullable fields.
 */
package ru.telvolin.epg_data.model.program

import ru.telvolin.epg_data.model.genre.GenreDTO

/**
 * As a data class, equality and copy cover every field, so entries differing in one flag are
 * unequal.
 */
data class ProgramDTO(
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
    val genres: List<GenreDTO>,
    val countries: List<CountryDTO>,
    val produceDate: String,
    val year: String?,
    val displayAgeRestriction: String,
    val ageRestriction: String,
    val isRecorded: Boolean,
    val isDownloadingAllowed: Boolean,
    val isRecordingAllowed: Boolean,
    val isTimeshiftAllowed: Boolean,
    val isDummy: Boolean
)
