package ru.telvolin.music.data.attractive;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.Entity;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.likes.AttractiveEntity;
import ru.telvolin.music.network.response.LikesResponse;
import ru.telvolin.music.network.response.OkResponse;

/**
 * Интерфейс, который должны реализовать все сущности, поддающиеся лайкингу.
 */
public interface Attractive<T extends Entity> {

    /**
     * These instances are built when the interface is first used. Each constructor injects itself
     * from MusicPlayerComponentHolder, so that component must exist by then.
     */
    Attractive<Artist> ARTIST = new AttractiveArtist();
    Attractive<Album> ALBUM = new AttractiveAlbum();
    Attractive<Track> TRACK = new AttractiveTrack();
    Attractive<PlaylistHeader> PLAYLIST = new AttractivePlaylist();

    Single<LikesResponse<T>> getLikes(String userId);

    /**
     * Возвращает имя.
     */
    String name();

    /**
     * Сохранение дизлайкнутой сущности в локальной БД.
     */
    void persistDislike(AttractiveEntity attractiveEntity);

    /**
     * Сохранение лайкнутой сущности в локальной БД.
     */
    void persistLike(AttractiveEntity attractiveEntity);

    Single<OkResponse> postDislike(final String userId, final String targetId);

    /**
     * Лайкает сущность на удалённой стороне.
     */
    Single<OkResponse> postLike(final String userId, final String targetId);

    /**
     * Возвращает тип.
     */
    @NonNull
    Type type();

    /**
     * Separate from LikeOperation.Type. The shown implementations return the matching constant's
     * name from name().
     */
    enum Type {
        ALBUM, ARTIST, PLAYLIST, TRACK
    }
}
