package ru.telvolin.music.data.audio;

import androidx.annotation.NonNull;

/** Something of the music catalogue or the user's collections that is known by its id. */
public interface Entity {

    @NonNull
    String id();
}
