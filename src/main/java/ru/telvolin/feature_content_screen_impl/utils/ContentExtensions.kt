/*
 * Pure helpers that turn content metadata into strings for the content screen: duration and age
 * labels, analytics screen names, detail button ids and captions, and person role titles.
 */
package ru.telvolin.feature_content_screen_impl.utils

import android.content.res.Resources
import atv.version.mts.R
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenDetails
import ru.telvolin.mgw_content_api.models.ContentPerson
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_api.models.VodMeta

/**
 * Treats duration as seconds: 3725 gives 62 minutes, so "1 ч 02 мин"; anything under 60 yields an
 * empty string.
 */
internal fun makeDurationString(duration: Long): String {
    if (duration == 0L) return ""
    val durationInMinutes = duration / 60
    val hours = durationInMinutes / 60
    val minutes = durationInMinutes % 60
    return when {
        hours > 0 -> "%d ч %02d мин".format(hours, minutes)
        minutes > 0 -> "%02d мин".format(minutes)
        else -> ""
    }
}

/**
 * Any VodMeta that is neither MovieMeta nor SeriesMeta falls back to the movie screen name.
 */
internal fun VodMeta.contentScreenName(): String =
    when (this) {
        is MovieMeta -> Utils.makeMovieScreenName(contentMeta.hid)
        is SeriesMeta -> Utils.makeSeriesScreenName(contentMeta.hid)
        else -> Utils.makeMovieScreenName(contentMeta.hid)
    }

/**
 * "21" is folded into "18+", and any unlisted value gives an empty label.
 */
internal fun makeAgeRestrictionLabel(ageRestriction: String) = when (ageRestriction) {
    "0" -> "0+"
    "6" -> "6+"
    "12" -> "12+"
    "16" -> "16+"
    "18", "21" -> "18+"
    else -> ""
}

/**
 * The when is exhaustive over the enum, so a new ContentScreenDetails value will not compile until
 * it gets an id here and a caption below.
 */
internal fun ContentScreenDetails.toButtonId(): String =
    when (this) {
        ContentScreenDetails.FULL_DESCRIPTION -> "info"
        ContentScreenDetails.SEE_MORE -> "more"
        ContentScreenDetails.SEASONS -> "season"
    }

internal fun ContentScreenDetails.toButtonText(): String =
    when (this) {
        ContentScreenDetails.FULL_DESCRIPTION -> "Описание"
        ContentScreenDetails.SEE_MORE -> "Больше"
        ContentScreenDetails.SEASONS -> "Сезоны"
    }

internal fun ContentPerson.Type.toTitle(resources: Resources): String =
    when (this) {
        ContentPerson.Type.Actor -> resources.getString(R.string.content_screen_person_role_actor)
        ContentPerson.Type.Director -> resources.getString(R.string.content_screen_person_role_director)
        // Unknown roles get an empty title rather than a string resource.
        ContentPerson.Type.Unknown -> ""
    }
