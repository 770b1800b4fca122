/*
 * Presents an Album for display: its title, its artists' names as the subtitle, its release year
 * as extra info, a fixed "album" label as the content description, and the album's own cover path
 * and type.
 */
package ru.telvolin.music.data.presentable;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.phonoteka.utils.EntityPresentationUtils;
import ru.telvolin.music.player.R;
import ru.telvolin.music.utils.ResourcesManager;

public final class AlbumBasePresentable implements PresentableEntity {
    public final Album mAlbum;

    public AlbumBasePresentable(Album album) {
        this.mAlbum = album;
    }

    @NonNull
    public EntityType getType() {
        return EntityType.ALBUM;
    }

    @NonNull
    public CharSequence getTitle() {
        return this.mAlbum.getTitle();
    }

    @NonNull
    public CharSequence getSubtitle() {
        return EntityPresentationUtils.getArtistsNamesByAlbum(this.mAlbum);
    }

    /**
     * Unlike the artist, track and playlist presentables, this one returns a value here; the
     * context argument is not used.
     */
    public CharSequence getAdditionalInfo(@NonNull Context context) {
        return this.mAlbum.getReleaseYear();
    }

    @NonNull
    public CharSequence getContentDescription() {
        // Looked up from resources on every call rather than cached.
        return ResourcesManager.getString(R.string.album);
    }

    @NonNull
    public CoverPath coverPath() {
        return this.mAlbum.coverPath();
    }

    @NonNull
    public CoverType coverType() {
        return this.mAlbum.coverType();
    }
}
