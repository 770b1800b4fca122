package ru.valvonex.player.error;

/** A player error caused by an exception thrown in the player. */
public class ExceptionPlayerError extends PlayerError {

    public static final ErrorType TYPE_EXCEPTION = registerErrorType(new ErrorType("ANDROID_EXCEPTION"));

    public final Exception Exception;

    public ExceptionPlayerError(Exception exception) {
        super(TYPE_EXCEPTION, exception);
        Exception = exception;
    }

    /** The throwable as a player error: itself when it is one, otherwise wrapped. */
    public static PlayerError get(Throwable throwable) {
        if (throwable instanceof PlayerError) {
            return (PlayerError) throwable;
        }
        return new ExceptionPlayerError(throwable instanceof Exception
                ? (Exception) throwable : new RuntimeException(throwable));
    }
}
