/*
 * Presents a Track for display: its full title, its artists' names as the subtitle, no extra info,
 * a fixed "track" label as the content description, and the track's own cover path and type.
 */
package ru.telvolin.music.data.presentable;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.stores.CoverPath;
import ru.telvolin.music.data.stores.CoverType;
import ru.telvolin.music.phonoteka.utils.EntityPresentationUtils;
import ru.telvolin.music.player.R;
import ru.telvolin.music.utils.ResourcesManager;

public final class TrackBasePresentable implements PresentableEntity {
    public final Track mTrack;

    public TrackBasePresentable(Track track) {
        this.mTrack = track;
    }

    @NonNull
    public EntityType getType() {
        return EntityType.TRACK;
    }

    @NonNull
    public CharSequence getTitle() {
        return this.mTrack.getFullTitle();
    }

    @NonNull
    public CharSequence getSubtitle() {
        return EntityPresentationUtils.getArtistsNames(this.mTrack);
    }

    public CharSequence getAdditionalInfo(@NonNull Context context) {
        // Tracks carry no additional info, so callers must handle a null here.
        return null;
    }

    @NonNull
    public CharSequence getContentDescription() {
        // Resolved from string resources on every call.
        return ResourcesManager.getString(R.string.track);
    }

    @NonNull
    public CoverPath coverPath() {
        return this.mTrack.coverPath();
    }

    @NonNull
    public CoverType coverType() {
        return this.mTrack.coverType();
    }
}
