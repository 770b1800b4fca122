/*
 * Tells a RecyclerView adapter how queue entries changed: rows match by contentId, contents match
 * by equality, and two Track values yield a Bundle holding only their changed fields.
 */
package ru.telvolin.feature_mts_music_impl.player.ui

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import ru.telvolin.feature.music.domain.model.QueueItem
import ru.telvolin.feature.music.domain.model.Track

internal class MusicItemDiffCallback : DiffUtil.ItemCallback<QueueItem>() {

    /**
     * Identity is contentId alone, so a track whose title or favorite flag changed stays the same
     * row and gets a payload instead of a remove and insert.
     */
    override fun areItemsTheSame(oldItem: QueueItem, newItem: QueueItem): Boolean {
        return oldItem.contentId == newItem.contentId
    }

    override fun areContentsTheSame(oldItem: QueueItem, newItem: QueueItem): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil asks for this only when items match but contents differ. If the tracks differ only
     * in fields not checked here, the Bundle is empty rather than null; flipping isFavorite from
     * false to true yields just track_is_favorite = true.
     */
    override fun getChangePayload(oldItem: QueueItem, newItem: QueueItem): Any? {
        return when {
            oldItem is Track && newItem is Track -> {
                Bundle().apply {
                    if (oldItem.isFavorite != newItem.isFavorite) {
                        putBoolean(IS_FAVORITE_KEY, newItem.isFavorite)
                    }

                    if (oldItem.title != newItem.title) {
                        putString(TRACK_TITLE_KEY, newItem.title)
                    }

                    if (oldItem.rawCoverUrl != newItem.rawCoverUrl) {
                        putString(TRACK_COVER_URL_KEY, newItem.rawCoverUrl)
                    }

                    if (oldItem.albumTitle != newItem.albumTitle) {
                        putString(ALBUM_TITLE_KEY, newItem.albumTitle)
                    }
                }
            }

            else -> null
        }
    }

    private companion object {
        const val IS_FAVORITE_KEY = "track_is_favorite"
        const val TRACK_TITLE_KEY = "track_title"
        const val TRACK_COVER_URL_KEY = "track_cover_url"
        const val ALBUM_TITLE_KEY = "track_album_title"
    }
}
