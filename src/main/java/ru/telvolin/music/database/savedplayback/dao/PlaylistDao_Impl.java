package ru.telvolin.music.database.savedplayback.dao;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import androidx.room.util.StringUtil;
import com.airbnb.lottie.LottieAnimationView$5;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.database.savedplayback.converters.Converters;
import ru.telvolin.music.database.savedplayback.models.PlaylistSeenInfo;

public final class PlaylistDao_Impl extends PlaylistDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfPlaylistSeenInfo;
    public final Converters __converters = new Converters();

    public PlaylistDao_Impl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPlaylistSeenInfo = new WorkTagDao_Impl$1(this, database, 13);
    }

    @Override
    public Completable insertPlaylistSeenInfo(final PlaylistSeenInfo playlistSeenInfo) {
        // The insert is deferred until subscription and repeats on each one.
        return new CompletableFromCallable(new LottieAnimationView$5(22, this, playlistSeenInfo));
    }

    @Override
    public Observable<List<PlaylistSeenInfo>> getPlaylistSeenInfo(List<String> ids) {
        // The text of the IN list depends on ids.size(). For example, 3 ids need "in (?,?,?)",
        // bound at indexes 1 to 3.
        final StringBuilder _stringBuilder = new StringBuilder("select * from playlist_seen_info where playlist_id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // argCount equals the number of ids. An empty list gives zero arguments and an empty IN
        // list.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_argCount, _sql);
        int _argIndex = 1;
        for (final String _item : ids) {
            // A null id is bound as SQL NULL. Since "x in (NULL)" is never true in SQL, a null id
            // matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Room re-runs this query whenever playlist_seen_info changes, reusing the same bound
        // statement each time.
        return RxRoom.createObservable(__db, new String[]{"playlist_seen_info"}, new LottieAnimationView$5(23, this, _statement));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
