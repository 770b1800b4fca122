package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import com.airbnb.lottie.LottieAnimationView$5;
import com.jakewharton.disklrucache.DiskLruCache$1;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento;

public final class PlaybackSourceDao_Impl implements PlaybackSourceDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfPlaybackSourceMemento;
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public PlaybackSourceDao_Impl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPlaybackSourceMemento = new WorkTagDao_Impl$1(this, database, 12);
        this.__preparedStmtOfClear = new WorkTagDao_Impl$2(this, database, 5);
    }

    @Override
    public Completable savePlaybackSource(final PlaybackSourceMemento playbackSourceMemento) {
        // Nothing is written at this point. CompletableFromCallable runs the insert on each
        // subscription, so subscribing twice inserts twice.
        return new CompletableFromCallable(new LottieAnimationView$5(20, this, playbackSourceMemento));
    }

    @Override
    public Single<PlaybackSourceMemento> restorePlaybackSource() {
        final String _sql = "SELECT * FROM PlaybackSource";
        // No arguments are bound, and the query has no WHERE clause. The table is read once per
        // subscription to the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
        return RxRoom.createSingle(new LottieAnimationView$5(21, this, _statement));
    }

    @Override
    public Completable clear() {
        // The clear runs only when the returned Completable is subscribed, and it runs again on
        // every subscription.
        return new CompletableFromCallable(new DiskLruCache$1(this, 9));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
