/*
 * Identifies tracks as the TRACK kind of Attractive entity. type() and name() give Type.TRACK and
 * the string "TRACK", the values that set track handling apart from the playlist and artist
 * implementations.
 */
package ru.telvolin.music.data.attractive;

import io.reactivex.Single;

import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.likes.AttractiveEntity;
import ru.telvolin.music.network.response.LikesResponse;
import ru.telvolin.music.network.response.OkResponse;

public class AttractiveTrack implements Attractive<Track> {
    @Override
    public Type type() {
        return Type.TRACK;
    }

    @Override
    public String name() {
        return "TRACK";
    }

    @Override
    public void persistDislike(AttractiveEntity item) {
    }

    @Override
    public void persistLike(AttractiveEntity item) {
    }

    @Override
    public Single<LikesResponse<Track>> getLikes(String storage) {
        return null;
    }

    @Override
    public Single<OkResponse> postLike(String storage, String id) {
        return null;
    }

    @Override
    public Single<OkResponse> postDislike(String storage, String id) {
        return null;
    }
}
