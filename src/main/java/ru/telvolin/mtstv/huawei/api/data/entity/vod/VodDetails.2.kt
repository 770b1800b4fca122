package ru.telvolin.mtstv.huawei.api.data.entity.vod

import ru.telvolin.mtstv.huawei.api.data.entity.base.MediaFileForUI

/**
 * A missing or non-numeric "cid" gives -1, so callers must treat -1 as "no id".
 */
val VodDetails.Episode.iviVodId: Int
    get() = customFields.findCustomFieldStringByName("cid")?.toIntOrNull() ?: -1

fun VodDetails.Episode.isAvod(): Boolean = !avodKey.isNullOrBlank()

fun VodDetails.Episode.isSmoke(): Boolean =
    customFields.findCustomFieldStringByName("isSmoke").toBooleanByOneOrZero()

/**
 * When subscribed, only a subscribed media file is used; "0" comes back if none matches or the
 * list is empty.
 */
fun VodDetails.mediaId(): String {
    val id = when {
        isSubscribed() -> mediaFiles.firstOrNull { it.isSubscribed }?.mediaId
        else -> mediaFiles.firstOrNull()?.mediaId
    }

    return id ?: "0"
}

fun VodDetails.isAvod(): Boolean =
    customFields?.findCustomFieldStringByName("AVOD").toBooleanByOneOrZero()

fun VodDetails.isSmoke(): Boolean =
    customFields?.findCustomFieldStringByName("isSmoke").toBooleanByOneOrZero()

/**
 * forceIgnoreTrailer turns off only the isTrailer check; pre-release, purchased, AVOD, free and
 * trailer-season episodes still play.
 */
fun VodDetails.Episode.canPlay(forceIgnoreTrailer: Boolean): Boolean {
    val isAvodOrFe = isAvod() || isFreeEpisode()
    val hasTrailer = isTrailer() && !forceIgnoreTrailer
    return preRelease || isPurchased() || isAvodOrFe || isTrailerEpisode() || hasTrailer
}

fun VodDetails.Episode.isFreeEpisode(): Boolean {
    // An AVOD episode is never a free episode, even when FreeEpisode is "1".
    if (isAvod()) return false
    val isCustomField = customFields.findCustomFieldStringByName("FreeEpisode") == "1"
    val mediaFile: MediaFileForUI? = mediaFiles.firstOrNull()
    return isCustomField && mediaFile != null && !mediaFile.isEncrypted && mediaFile.isPreview
}

fun VodDetails.isIvi(): Boolean =
    customFields?.findCustomFieldStringByName("cinema") == "ivi"

fun VodDetails.isMovieStory(): Boolean =
    customFields?.findCustomFieldStringByName("kinostories") == "1"

fun VodDetails.Episode.isSuperEpisode(): Boolean =
    this.customFields.findCustomFieldStringByName("completeEpisode") == "1"

fun VodDetails.Episode.isTrailer(): Boolean =
    mediaFiles.firstOrNull()?.customFields?.findCustomFieldStringByName("trailer").toBooleanByOneOrZero()

fun VodDetails.Episode.isTrailerEpisode(): Boolean = seasonNumber == 999 && isFvodSeason()
