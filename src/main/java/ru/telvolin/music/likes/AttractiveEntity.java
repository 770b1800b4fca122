package ru.telvolin.music.likes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import ru.telvolin.music.data.attractive.Attractive;
import ru.telvolin.music.data.audio.Entity;

/**
 * An entity the user can like: {@link #attractive()} names its kind, whose methods store and send
 * the like.
 */
public interface AttractiveEntity<T extends Entity> extends Entity {

    @NonNull
    Attractive<T> attractive();

    /** When the user liked it; set by {@link LikesDealer#like}. */
    void setLikedTimestamp(@Nullable Date likedTimestamp);
}
