/*
 * Serializable pairing of one tag with the ids of its playlists; Gson maps the fields to the JSON
 * keys "tag" and "ids", and the list is kept as the reference passed in.
 */
package ru.telvolin.music.data.tags;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.telvolin.music.data.playlist.PlaylistId;

public final class PlaylistsByTag implements Serializable {

    private static final long serialVersionUID = 1L;

    @NonNull
    @SerializedName("tag")
    public final Tag tag;

    @NonNull
    @SerializedName("ids")
    public final List<PlaylistId> ids;

    public PlaylistsByTag(@NonNull Tag tag, @NonNull List<PlaylistId> ids)
    {
        this.tag = tag;
        this.ids = ids;
    }
}
