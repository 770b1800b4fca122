package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.airbnb.lottie.LottieAnimationView$5;

import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.AvailableType;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.database.savedplayback.converters.Converters;

/**
 * Room DAO implementation that reads saved TrackMemento rows and maps stored enum names back to
 * AvailableType and StorageType.
 */
public final class TrackDao_Impl implements TrackDao {
    public final RoomDatabase __db;
    public final Converters __converters = new Converters();
    public static List<Class<?>> getRequiredConverters(){
        return Collections.emptyList();
    }
    public TrackDao_Impl(RoomDatabase __db){
        this.__db = __db;
    }
    @Override
    public Maybe items(){
        final String _sql = "SELECT * FROM TrackMemento";
        // The query has no placeholders, so zero bind arguments are acquired.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
        final LottieAnimationView$5 _callable = new LottieAnimationView$5(25, this, _statement);
        return new MaybeFromCallable(_callable);
    }
    /**
     * A null column maps to null. Any name not listed throws, so renaming an AvailableType
     * constant breaks reading rows already stored under the old name.
     */
    public final AvailableType __AvailableType_stringToEnum(String _value){
        if (_value == null) return null;
        switch (_value) {
            case "OK": {
                return AvailableType.OK;
            }
            case "NO_META": {
                return AvailableType.NO_META;
            }
            case "NOT_FOUND": {
                return AvailableType.NOT_FOUND;
            }
            // The position of default among the cases does not affect matching, so NOT_AVAILABLE
            // below is still reached.
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
            case "NOT_AVAILABLE": {
                return AvailableType.NOT_AVAILABLE;
            }
        }
    }
    /**
     * Same rules as the AvailableType mapping: null stays null, and an unknown name throws
     * IllegalArgumentException.
     */
    public final StorageType __StorageType_stringToEnum(String _value){
        if (_value == null) return null;
        switch (_value) {
            case "LOCAL": {
                return StorageType.LOCAL;
            }
            case "UNKNOWN": {
                return StorageType.UNKNOWN;
            }
            case "YCATALOG": {
                return StorageType.YCATALOG;
            }
            case "YDISK": {
                return StorageType.YDISK;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
