/*
 * Base error for the player. Each error carries an ErrorType whose text names it, plus an integer
 * Id. Errors render by appending to a StringBuilder, so subclasses extend the output by calling
 * super first. Error types are created as constants through registerErrorType, and a few shared
 * instances cover common cases. HTTP status codes map to errors through a synchronized cache, so
 * each code yields one shared instance.
 */
package ru.valvonex.player.error;

import android.util.SparseArray;

import java.net.HttpURLConnection;

import ru.valvonex.utils.Assert;

/*
 * Базовый класс для детального описания ошибок
 */
public class PlayerError extends Exception {

    public static final ErrorType TYPE_NONE = registerErrorType(new ErrorType("ANDROID_NO_ERROR"));
    public static final ErrorType TYPE_UNKNOWN = registerErrorType(new ErrorType("ANDROID_UNKNOWN_ERROR"));
    public static final ErrorType TYPE_REDIRECT = registerErrorType(new ErrorType("ANDROID_ERROR_REDIRECT"));
    public static final ErrorType TYPE_URL_BINDING =registerErrorType(new ErrorType("ANDROID_ERROR_URL_BINDING"));
    public static final ErrorType TYPE_TIMEOUT = registerErrorType(new ErrorType("ANDROID_ERROR_TIMEOUT"));
    public static final ErrorType TYPE_HTTP_RESPONSE = registerErrorType(new ErrorType("ANDROID_ERROR_HTTP_RESPONSE"));
    public static final ErrorType TYPE_UNSUPPORTED_CONTENT = registerErrorType(new ErrorType("ANDROID_ERROR_UNSUPPORTED_CONTENT"));
    public static final ErrorType TYPE_CACHE_ABSENT = registerErrorType(new ErrorType("ANDROID_ERROR_CACHE_ABSENT"));
    public static final ErrorType TYPE_STREAM_NOT_FOUND = registerErrorType(new ErrorType("ANDROID_STREAM_NOT_FOUND_ERROR"));
    public static final ErrorType TYPE_STREAM_FOUND = registerErrorType(new ErrorType("ANDROID_STREAM_FOUND"));

    /**
     * toString() returns "(none)", but toString(StringBuilder) still appends ANDROID_NO_ERROR, so
     * the two renderings differ.
     */
    public static final PlayerError NONE = new PlayerError(TYPE_NONE) {
        @Override
        public String toString() {
            return "(none)";
        }
    };

    public static final PlayerError REDIRECT = new PlayerError(TYPE_REDIRECT);
    public static final PlayerError URL_BINDING = new PlayerError(TYPE_URL_BINDING);
    public static final PlayerError TIMEOUT = new PlayerError(TYPE_TIMEOUT);
    /**
     * Cache from HTTP status code to error, guarded by synchronizing on itself in
     * getHttpResponsePlayerError.
     */
    private static final SparseArray<PlayerError> HTTP_RESPONSE_ERRORS = new SparseArray<>();

    public final ErrorType Type;
    /**
     * getHttpResponsePlayerError sets this to the HTTP status code; the other constructors here
     * leave it at 0.
     */
    public int Id;

    public PlayerError(ErrorType type) {
        this(type, 0);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        toString(builder);
        return builder.toString();
    }

    public PlayerError(ErrorType type, int id) {
        Assert.assertNotNull(type);
        Type = type;
        Id = id;
    }

    public void toString(StringBuilder builder) {
        builder.append(Type.Text);
    }

    /**
     * Passes the type text to Exception as its message and keeps the given cause.
     */
    public PlayerError(ErrorType type, Exception e) {
        super(type.Text, e);
        Type = type;
        Id = 0;
    }

    public static PlayerError getHttpResponsePlayerError(int code) {
        synchronized (HTTP_RESPONSE_ERRORS) {
            PlayerError error = HTTP_RESPONSE_ERRORS.get(code);

            // The first request for a code creates and caches its error, and 408
            // (HTTP_CLIENT_TIMEOUT) reuses the shared TIMEOUT. Example: 404 renders as
            // ANDROID_ERROR_HTTP_RESPONSE HTTP response code: 404.
            if (error == null) {
                if (code == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    error = TIMEOUT;
                } else {
                    error = new PlayerError(TYPE_HTTP_RESPONSE, code) {

                        @Override
                        public void toString(StringBuilder builder) {
                            super.toString(builder);
                            builder.append(" HTTP response code: ");
                            builder.append(Id);
                        }
                    };
                }
                HTTP_RESPONSE_ERRORS.put(code, error);
            }

            return error;
        }
    }

    /**
     * Only asserts non-null and returns the argument, so it can wrap a constant's initializer and
     * keep its subtype.
     */
    public static <T extends ErrorType> T registerErrorType(T type) {
        Assert.assertNotNull(type);

        return type;
    }

    public static class ErrorType {

        public final String Text;

        public ErrorType(String text) {
            Assert.assertNotNull(text);
            Text = text;
        }
    }
}
