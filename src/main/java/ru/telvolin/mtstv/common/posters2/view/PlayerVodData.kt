/*
 * Holds the display fields of one poster card: identifiers, title, image, cinema logos, label,
 * score, flags and its shelf; progress is -1 unless supplied.
 */
package ru.telvolin.mtstv.common.posters2.view

import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType

data class PlayerVodData(
    val id: String,
    val gid: String?,
    val title: String,
    val imageUrl: String,
    val cinemaLogos: List<String>,
    val progress: Int = -1,
    val label: LabelType,
    val averageScore: String,
    val isSeries: Boolean,
    val isFavorite: Boolean,
    val ratingId: String,
    val isMovieStory: Boolean,
    val shelfId: String,
    val shelfName: String,
)
