/*
 * Declares a playlist identifier made of two non-null strings, with a factory, a combined id
 * string and a hook that supplies its Gson adapter.
 */
package ru.telvolin.music.data.playlist;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class PlaylistId implements Parcelable, Serializable {
    private static final long serialVersionUID = 1;

    public static PlaylistId create(@NonNull String uid, @NonNull String kind) {
        return new AutoValue_PlaylistId(uid, kind);
    }

    @SerializedName("uid")
    @NonNull
    public abstract String uid();

    @SerializedName("kind")
    @NonNull
    public abstract String kind();

    @NonNull
    public String id() {
        // Joins the two parts with a colon; for example, uid "u1" and kind "3" give "u1:3".
        return uid() + ":" + kind();
    }

    /**
     * Each call returns a new adapter bound to the given Gson instance.
     */
    public static TypeAdapter<PlaylistId> typeAdapter(Gson gson) {
        return new $AutoValue_PlaylistId$GsonTypeAdapter(gson);
    }
}
