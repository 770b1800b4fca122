/*
 * Presents a PlaylistHeader for display: its title, a pluralized track count as the subtitle, no
 * extra info, a fixed "playlist" label as the content description, and the header's cover path and
 * type.
 */
package ru.telvolin.music.data.presentable;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.player.R;
import ru.telvolin.music.utils.ResourcesManager;

public final class PlaylistBasePresentable implements PresentableEntity {
    public final PlaylistHeader mPlaylist;

    public PlaylistBasePresentable(PlaylistHeader playlist) {
        this.mPlaylist = playlist;
    }

    @NonNull
    public EntityType getType() {
        return EntityType.PLAYLIST;
    }

    @NonNull
    public CharSequence getTitle() {
        return this.mPlaylist.getTitle();
    }

    @NonNull
    public CharSequence getSubtitle() {
        int tracksCount = this.mPlaylist.getTracksCount();
        // The count is passed twice: once to choose the plural form for the locale, and once as
        // the format argument. This lets 1 track and 5 tracks get differently worded strings.
        return ResourcesManager.getQuantityString(R.plurals.plural_n_tracks, tracksCount, tracksCount);
    }

    public CharSequence getAdditionalInfo(@NonNull Context context) {
        // Playlists carry no additional info, so callers must handle a null here.
        return null;
    }

    @NonNull
    public CharSequence getContentDescription() {
        return ResourcesManager.getString(R.string.playlist);
    }

    @NonNull
    public CoverPath coverPath() {
        return this.mPlaylist.coverPath();
    }

    @NonNull
    public CoverType coverType() {
        return this.mPlaylist.coverType();
    }
}
