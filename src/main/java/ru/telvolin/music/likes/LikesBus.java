package ru.telvolin.music.likes;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Tells whoever listens that the liked albums, artists, playlists or tracks changed. */
public final class LikesBus {

    private static final Subject<LikesChangedEvent> LIKE_EVENTS =
            PublishSubject.<LikesChangedEvent>create().toSerialized();

    private LikesBus() {
    }

    @NonNull
    public static Subject<LikesChangedEvent> likeEventsSubject() {
        return LIKE_EVENTS;
    }

    /** The likes changed; listeners read the new state from {@link LikesDealer}. */
    public static final class LikesChangedEvent {
    }
}
