/*
 * Holds only a Context and declares no members or methods.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators

import android.content.Context

class MediaTrackCreatorFactory(val context: Context)
