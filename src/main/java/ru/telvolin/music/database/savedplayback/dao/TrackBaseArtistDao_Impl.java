package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.airbnb.lottie.LottieAnimationView$5;

import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.StorageType;

public final class TrackBaseArtistDao_Impl implements TrackBaseArtistDao {
    public final RoomDatabase __db;

    public TrackBaseArtistDao_Impl(final RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public Maybe items() {
        final String _sql = "SELECT * FROM TrackBaseArtistMemento";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
        // MaybeFromCallable completes empty when the callable returns null. It runs the query
        // again on each subscription.
        return new MaybeFromCallable(new LottieAnimationView$5(24, this, _statement));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Null maps to null. Any other string must match a StorageType constant name exactly,
     * including case. For example, "local" throws IllegalArgumentException.
     */
    public final StorageType __StorageType_stringToEnum(String value) {
        if (value == null) {
            return null;
        }
        switch(value) {
            case "LOCAL":
                return StorageType.LOCAL;
            case "YDISK":
                return StorageType.YDISK;
            case "UNKNOWN":
                return StorageType.UNKNOWN;
            case "YCATALOG":
                return StorageType.YCATALOG;
            default:
                throw new java.lang.IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
