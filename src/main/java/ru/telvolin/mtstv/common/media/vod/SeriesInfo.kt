/*
 * Parcelable series record with optional text fields, two flags that default to false, and an
 * optional SeriesPlayList parcelled along with it.
 */
package ru.telvolin.mtstv.common.media.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SeriesInfo(
    val id: String,
    val externalId: String?,
    val title: String,
    val description: String?,
    val posterUrl: String?,
    val isMovieStory: Boolean = false,
    val isSeriesEstPurchase: Boolean = false,
    val episodeList: SeriesPlayList? = null,
) : Parcelable
