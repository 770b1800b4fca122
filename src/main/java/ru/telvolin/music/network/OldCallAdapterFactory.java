package ru.telvolin.music.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * For API methods that return the body itself: such a call runs synchronously on the caller's
 * thread (see OldCallAdapterFactory$1). Calls and Rx types are left to the other factories.
 */
public final class OldCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        if (rawType == Call.class || rawType == Observable.class || rawType == Single.class
                || rawType == Completable.class || rawType == Flowable.class || rawType == Maybe.class) {
            return null;
        }
        return new OldCallAdapterFactory$1(returnType);
    }
}
