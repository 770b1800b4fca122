/*
 * Presents an Artist for display: its name as the title, its genre titles as the subtitle, no
 * extra info, a fixed "artist" label as the content description, and the artist's own cover path
 * and type.
 */
package ru.telvolin.music.data.presentable;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.genres.GenresStore;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.player.R;
import ru.telvolin.music.utils.ResourcesManager;
import ru.telvolin.music.utils.StringUtils;

public final class ArtistBasePresentable implements PresentableEntity {
    public final Artist mArtist;

    public ArtistBasePresentable(Artist artist) {
        this.mArtist = artist;
    }

    @NonNull
    public EntityType getType() {
        return EntityType.ARTIST;
    }

    @NonNull
    public CharSequence getTitle() {
        return this.mArtist.getName();
    }

    @NonNull
    public CharSequence getSubtitle() {
        // The artist's genres are turned into titles by the shared GenresStore and joined with ",
        // " through StringUtils.joinSkipNullAndEmpty; for example, titles "Rock" and "Pop" give
        // "Rock, Pop".
        return StringUtils.joinSkipNullAndEmpty(GenresStore.get().getTitles(this.mArtist.getGenres()), ", ");
    }

    public CharSequence getAdditionalInfo(@NonNull Context context) {
        // Artists carry no additional info, so callers must handle a null here.
        return null;
    }

    @NonNull
    public CharSequence getContentDescription() {
        return ResourcesManager.getString(R.string.artist);
    }

    @NonNull
    public CoverPath coverPath() {
        return this.mArtist.coverPath();
    }

    @NonNull
    public CoverType coverType() {
        return this.mArtist.coverType();
    }
}
