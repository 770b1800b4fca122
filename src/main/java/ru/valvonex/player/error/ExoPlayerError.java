package ru.valvonex.player.error;

/** Errors ExoPlayer reports without an exception of its own: a missing segment, a timeout. */
public class ExoPlayerError extends PlayerError {
    public static final ErrorType TYPE_MISSING_SEGMENT = registerErrorType(new ErrorType("EXOPLAYER_MISSING_SEGMENT"));
    public static final ErrorType TYPE_TIMEOUT = registerErrorType(new ErrorType("EXOPLAYER_TIMEOUT"));

    public ExoPlayerError(ErrorType type) {
        super(type);
    }
}
