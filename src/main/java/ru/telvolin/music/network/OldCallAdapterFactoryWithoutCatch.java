/*
 * Retrofit call adapter for methods declared to return the body type itself: the call runs at once
 * on the calling thread, and either the body comes back or a RetrofitError is thrown.
 */
package ru.telvolin.music.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Like OldCallAdapterFactory, for the same plain (non-Rx) return types, but its adapter makes one
 * attempt and passes a failure straight on as a RetrofitError, with no retries.
 */
public final class OldCallAdapterFactoryWithoutCatch extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        if (rawType == Call.class || rawType == Observable.class || rawType == Single.class
                || rawType == Completable.class || rawType == Flowable.class || rawType == Maybe.class) {
            // Null leaves Call and Rx return types to the next adapter factory.
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                // The declared return type is the body type, so the converter parses straight into
                // it.
                return returnType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                final Response<Object> response;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // An I/O failure carries no response, only the cause.
                    throw RetrofitError.errorForIO(e);
                }
                if (!response.isSuccessful()) {
                    // A non-2xx answer is thrown with the response kept for the catcher to read.
                    throw RetrofitError.errorForResponse(response);
                }
                return response.body();
            }
        };
    }
}
