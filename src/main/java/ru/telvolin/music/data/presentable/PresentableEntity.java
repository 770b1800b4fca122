/*
 * Describes what a list can show for an artist, album, track or playlist: the entity kind, its
 * texts and, through CoverMeta, a cover. It extends Serializable so that instances can go through
 * Java serialization.
 */
package ru.telvolin.music.data.presentable;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

import ru.telvolin.music.data.stores.CoverMeta;

public interface PresentableEntity extends CoverMeta, Serializable {

    public enum EntityType {
        ARTIST,
        ALBUM,
        TRACK,
        PLAYLIST
    }

    CharSequence getAdditionalInfo(@NonNull Context context);

    @NonNull
    CharSequence getContentDescription();

    @NonNull
    CharSequence getSubtitle();

    @NonNull
    CharSequence getTitle();

    @NonNull
    EntityType getType();
}
