/*
 * Tells a playlist whether to show a count of tracks, of podcasts or of both. The value is chosen
 * from the playlist's tracks and travels through a Parcel by its constant name.
 */
package ru.telvolin.music.phonoteka.utils

import android.os.Parcel
import android.os.Parcelable

import ru.telvolin.music.data.audio.Track

/**
 *
 * [TRACK] Отображаем кол-во треков
 * [PODCAST] Отображаем кол-во подкастов
 * [TRACK_AND_PODCAST] Отображаем кол-во трекв и подкастов
 *
 */
enum class PlaylistCountInfoType : Parcelable {
    TRACK,
    PODCAST,
    TRACK_AND_PODCAST;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant name is written; CREATOR reads it back with valueOf, so the names must
        // match on both sides.
        parcel.writeString(name)
    }

    companion object {

        fun fetchPlaylistCountInfoType(tracks: Collection<Track>): PlaylistCountInfoType {
            // For an empty collection all() is true, so this returns PODCAST. One podcast plus one
            // music track fails both checks and gives TRACK_AND_PODCAST.
            if (tracks.map { it.isPodcast }.all { it }) return PODCAST
            if (tracks.map { it.isMusic }.all { it }) return TRACK
            return TRACK_AND_PODCAST
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistCountInfoType> =
            object : Parcelable.Creator<PlaylistCountInfoType> {
                override fun createFromParcel(parcel: Parcel): PlaylistCountInfoType =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<PlaylistCountInfoType?> = arrayOfNulls(size)
            }
    }
}
