package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.PlaylistSeenInfo;

/** The Room DAO behind PlaylistDao_Impl: the queries that class carries out. */
public abstract class PlaylistDao {
    public abstract Completable insertPlaylistSeenInfo(PlaylistSeenInfo playlistSeenInfo);
    public abstract Observable<List<PlaylistSeenInfo>> getPlaylistSeenInfo(List<String> ids);
}
