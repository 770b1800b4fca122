/*
 * Helpers that classify and describe errors from network calls, and a retry policy for RxJava
 * streams. Each check first strips reflection and proxy wrappers. It then pulls the HTTP response
 * out of a RetrofitError or a Retrofit HttpException, if the error carries one.
 * verifyKnownNetworkError uses that response code to decide which failures are expected and which
 * are reported through Preconditions. The responseToString overloads render a response as text for
 * logs, and DEFAULT_RETRY_POLICY delays the first three errors and passes the fourth downstream.
 */
package ru.telvolin.music.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

import ru.telvolin.music.network.Http;
import ru.telvolin.music.network.RetrofitError;
import ru.telvolin.music.network.response.exception.PlaylistError;
import ru.telvolin.music.utils.Preconditions;

import timber.log.Timber;

public class ApiUtils {

    private ApiUtils() {
    }

    /**
     * Number of delayed retries; the policy zips errors with 1..RETRIES_COUNT + 1, and the extra
     * slot marks the error that is rethrown.
     */
    private static final int RETRIES_COUNT = 3;

    /**
     * Takes the stream of upstream errors and returns a publisher that answers each error either
     * with a timer, which resubscribes, or with an error, which stops.
     */
    public static final Function<Flowable<Throwable>, Publisher<?>> DEFAULT_RETRY_POLICY =
            errors -> applyRetryPolicy(errors);

    @Nullable
    private static ResponseBody errorBody(@NonNull Throwable throwable) {
        // Null when the error carries no HTTP response, for example an IOException from a dropped
        // connection.
        Response errorResponse = errorResponse(throwable);
        return errorResponse != null ? errorResponse.errorBody() : null;
    }

    /**
     * Returns true if the error carries an HTTP response with a client error (4xx) code.
     *
     * @param throwable error to check
     * @return client error or not
     */
    public static boolean isClientError(@NonNull final Throwable throwable) {
        final Response errorResponse = errorResponse(throwable);
        if (errorResponse == null) {
            return false;
        }
        return Http.Code.isClientErrorSubtype(errorResponse.raw().code());
    }

    /*
     * Снимаем все обёртки, чтобы добраться до исходной ошибки:
     * 1. InvocationTargetException от Method#invoke
     * 2. UndeclaredThrowableException от прокси
     */
    @Nullable
    private static Throwable findHiddenOrigin(@NonNull Throwable throwable) {
        // If a wrapper has a null cause, the loop ends with null and null is returned, so callers
        // must handle a null result.
        while (throwable instanceof UndeclaredThrowableException
                || throwable instanceof InvocationTargetException) {
            throwable = throwable.getCause();
        }
        return throwable;
    }

    @Nullable
    private static Response<?> errorResponse(@NonNull Throwable throwable) {
        throwable = findHiddenOrigin(throwable);
        // Only these two types carry a Response; any other origin, including null, yields null.
        if (throwable instanceof RetrofitError) {
            return ((RetrofitError) throwable).getResponse();
        } else if (throwable instanceof HttpException) {
            return ((HttpException) throwable).response();
        } else {
            return null;
        }
    }

    public static boolean isKUBRError(int code) {
        // True only for code 451; verifyKnownNetworkError accepts this code without reporting it.
        return 451 == code;
    }

    /**
     * Метод проверяет, что произошедшая ошибка является разумно ожидаемой для сети.
     *
     * @param throwable {@link Throwable}
     * @return Характер ошибки
     */
    private static boolean isKnownNetworkError(@NonNull Throwable throwable) {
        // Expects an already unwrapped error; a wrapped IOException would not match here.
        return throwable instanceof RetrofitError
                || throwable instanceof HttpException
                || throwable instanceof IOException;
    }

    public static boolean verifyKnownNetworkError(@NonNull final Throwable throwable) {
        final Throwable origin = findHiddenOrigin(throwable);

        // Reached only when a reflection or proxy wrapper had no cause.
        if (origin == null) {
            Preconditions.fail("unable to find origin", throwable);
            return false;
        }

        // Unknown error types are reported and return false, the only false result apart from a
        // missing origin.
        if (!isKnownNetworkError(origin)) {
            Preconditions.fail(origin);
            return false;
        }

        final Response<?> errorResponse = errorResponse(origin);
        // Errors without a response, such as an IOException, are accepted as ordinary network
        // failures.
        if (errorResponse == null) {
            // например при выключенном интернете
            Timber.d(origin, "No http response.");
            return true;
        }

        final int code = errorResponse.raw().code();

        // Any 5xx code is accepted and only logged at debug level.
        if (Http.Code.isServerErrorSubtype(code)) { // allow 5xx codes
            Timber.d("Server error, response: %s", responseToString(errorResponse));
            return true;
        }

        // Codes 401 and 451, and responses that PlaylistError.from can parse, are accepted without
        // reporting.
        final boolean cached = 401 == code;
        final boolean isKUBRError = isKUBRError(code);
        final boolean isPlaylistError = PlaylistError.from(errorResponse) != null;

        // Other codes are reported but the method still returns true; for example, a 404 with no
        // playlist error is reported as a client error, while a 3xx is reported as not an error.
        if (!(cached || isKUBRError || isPlaylistError)) {
            if (Http.Code.isClientErrorSubtype(code)) {
                Preconditions.fail("Client error, response: " + responseToString(errorResponse), origin);
            } else {
                // непонятный кейс
                Preconditions.fail(code + " - not an error, response: " + responseToString(errorResponse));
            }
        }
        return true;
    }

    /**
     * Returns null when no HTTP response can be found in the error.
     */
    public static String throwableToString(@NonNull final Throwable throwable) throws RuntimeException {
        final Response errorResponse = errorResponse(throwable);
        return errorResponse != null ? responseToString(errorResponse) : null;
    }

    private static String responseToString(@NonNull final Response errorResponse) {
        // A successful raw response keeps its content in raw().body() and a failed one in
        // errorBody(), so the status decides which body is read.
        return responseToString(
                errorResponse.raw(),
                errorResponse.raw().isSuccessful() ? errorResponse.raw().body() : errorResponse.errorBody()
        );
    }

    public static String responseToString(@NonNull final okhttp3.Response response) {
        return responseToString(response, response.body());
    }

    private static String responseToString(@NonNull okhttp3.Response response, @NonNull ResponseBody body) {
        String bodyString = null;
        try {
            // OkHttp response bodies can be read only once, so this call consumes the body; a read
            // failure is logged and the body prints as null.
            bodyString = body.string();
        } catch (IOException e) {
            Timber.e(e, "failed to read body");
        }
        return "Response:{\n"
                + "code: " + response.code() + "\n"
                + "message: " + response.message() + "\n"
                + "headers: " + response.headers().toString() + "\n"
                + "body: " + bodyString
                + "}";
    }

    private static Publisher applyRetryPolicy(final Flowable<Throwable> errors) throws Exception {
        // Pairs the n-th error with attempt n; with RETRIES_COUNT of 3 the range is 1..4, so at
        // most four errors are paired.
        return errors.zipWith(Flowable.range(1, RETRIES_COUNT + 1), ApiUtils::createPair)
                .flatMap(pair -> applyDelayRetry(pair));
    }

    private static Pair createPair(final Throwable throwable, final Integer attempt) throws Exception {
        return new Pair(throwable, attempt);
    }

    private static Publisher applyDelayRetry(final Pair pair) throws Exception {
        final Integer count = (Integer) pair.getSecond();
        final Throwable throwable = (Throwable) pair.getFirst();

        // The literal 4 equals RETRIES_COUNT + 1: errors 1, 2 and 3 wait 1, 2 and 3 seconds before
        // resubscribing, and the fourth error is passed downstream as an error.
        if (count == 4) {
            return Flowable.error(throwable);
        } else {
            Timber.d("delay retry by %s second(s)", count);
            return Flowable.timer(count, TimeUnit.SECONDS, Schedulers.computation());
        }
    }
}
