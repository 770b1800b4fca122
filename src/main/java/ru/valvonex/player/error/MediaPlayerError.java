/*
 * Maps the (what, extra) code pairs that Android's MediaPlayer reports to PlayerError values.
 * Known pairs resolve to shared constants, and a static block registers one more shared error per
 * MediaErrorExtraCodes.MediaErrorExtras entry, in a SparseArray keyed by extra code. get() tries
 * its fixed switch cases first, then that cache, then registers codec extras on demand. Anything
 * else falls back to a fresh TYPE_UNKNOWN instance that keeps the raw codes.
 */
package ru.valvonex.player.error;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.SparseArray;

@SuppressLint("InlinedApi")
public class MediaPlayerError extends PlayerError {

    /**
     * Plain String text shared by every type registered on demand for a codec extra; those types
     * differ only in Extra.
     */
    public static final String TYPE_MEDIA_CODEC_ERROR = "MEDIA_CODEC_ERROR";
    /**
     * Each type records the what/extra pair it stands for, and the sub-errors under
     * MEDIA_ERROR_UNKNOWN differ by extra. Inside this class, this TYPE_UNKNOWN hides
     * PlayerError.TYPE_UNKNOWN.
     */
    public static final MediaPlayerErrorType TYPE_UNKNOWN              = registerErrorType(new MediaPlayerErrorType("ERROR_UNKNOWN",               MediaPlayer.MEDIA_ERROR_UNKNOWN));
    public static final MediaPlayerErrorType TYPE_SERVER_DIED          = registerErrorType(new MediaPlayerErrorType("ERROR_SERVER_DIED",           MediaPlayer.MEDIA_ERROR_SERVER_DIED));
    public static final MediaPlayerErrorType TYPE_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = registerErrorType(new MediaPlayerErrorType("ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK", MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK));
    public static final MediaPlayerErrorType TYPE_IO                   = registerErrorType(new MediaPlayerErrorType("ERROR_IO",                     MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    public static final MediaPlayerErrorType TYPE_MALFORMED            = registerErrorType(new MediaPlayerErrorType("ERROR_MALFORMED",              MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED));
    public static final MediaPlayerErrorType TYPE_UNSUPPORTED          = registerErrorType(new MediaPlayerErrorType("ERROR_UNSUPPORTED",            MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED));
    public static final MediaPlayerErrorType TYPE_TIMED_OUT            = registerErrorType(new MediaPlayerErrorType("ERROR_TIMED_OUT",              MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_TIMED_OUT));
    public static final MediaPlayerErrorType TYPE_MEDIA_ERROR_SYSTEM   = registerErrorType(new MediaPlayerErrorType("MEDIA_ERROR_SYSTEM",            MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_SYSTEM));

    public static final MediaPlayerError UNKNOWN                       = new MediaPlayerError(TYPE_UNKNOWN);
    public static final MediaPlayerError SERVER_DIED                   = new MediaPlayerError(TYPE_SERVER_DIED);
    public static final MediaPlayerError NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = new MediaPlayerError(TYPE_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
    public static final MediaPlayerError IO                            = new MediaPlayerError(TYPE_IO);
    public static final MediaPlayerError MALFORMED                     = new MediaPlayerError(TYPE_MALFORMED);
    public static final MediaPlayerError UNSUPPORTED                   = new MediaPlayerError(TYPE_UNSUPPORTED);
    public static final MediaPlayerError TIMED_OUT                     = new MediaPlayerError(TYPE_TIMED_OUT);
    public static final MediaPlayerError LOW_LEVEL_SYSTEM_ERROR        = new MediaPlayerError(TYPE_MEDIA_ERROR_SYSTEM);

    /**
     * Cache from extra code to shared error, filled by the static block and by get(). It is
     * declared above the static block because static initializers run in textual order.
     */
    private static final SparseArray<MediaPlayerError> EXTRA_MEDIA_PLAYER_ERRORS = new SparseArray<>();

    public final int What;
    public final int Extra;
    public final String Message;

    static {
        // Each enum entry becomes a type with what MEDIA_ERROR_UNKNOWN and its own extra code.
        final MediaErrorExtraCodes.MediaErrorExtras[] errors = MediaErrorExtraCodes.MediaErrorExtras.values();
        for (MediaErrorExtraCodes.MediaErrorExtras extra : errors) {
            registerMediaPlayerError(extra.ErrorText, extra.ExtraCode);
        }
    }

    public MediaPlayerError(MediaPlayerErrorType type) {
        this(type, type.What, type.Extra);
    }

    /**
     * Keeps raw codes that may differ from the type's own pair, as the fallback in get() needs.
     */
    public MediaPlayerError(MediaPlayerErrorType type, int what, int extra) {
        super(type);
        What = what;
        Extra = extra;
        Message = null;
    }

    public MediaPlayerError(MediaPlayerErrorType type, String message) {
        super(type);
        What = type.What;
        Extra = type.Extra;
        Message = message;
    }

    private MediaPlayerError(MediaPlayerErrorType type, String message, Exception e) {
        super(type, e);
        What = type.What;
        Extra = type.Extra;
        Message = message;
    }

    /**
     * Example: MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO returns the shared IO instance, and
     * extra 0 returns UNKNOWN. Known pairs always give back the same object.
     */
    public static MediaPlayerError get(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_SYSTEM:
                        return LOW_LEVEL_SYSTEM_ERROR;

                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        return UNSUPPORTED;

                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        return MALFORMED;

                    case MediaPlayer.MEDIA_ERROR_IO:
                        return IO;

                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        return TIMED_OUT;

                    case 0:
                        return UNKNOWN;

                    default:
                        // Extras outside the switch are looked up in the cache. A codec extra seen
                        // for the first time is registered, so later calls return that same
                        // object.
                        final MediaPlayerError playerError = EXTRA_MEDIA_PLAYER_ERRORS.get(extra);
                        if (playerError != null) {
                            return playerError;
                        } else if (MediaErrorExtraCodes.isMediaCodecErrorExtra(extra)) {
                            return registerMediaPlayerError(TYPE_MEDIA_CODEC_ERROR, extra);
                        }
                        // Neither cached nor a codec extra, so control falls through both switches
                        // to the fallback.
                        break;
                }
                break;

            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return SERVER_DIED;

            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
        }

        // Example: what 5 with extra 7 yields a new TYPE_UNKNOWN error whose What and Extra are 5
        // and 7, not the type's own pair.
        return new MediaPlayerError(TYPE_UNKNOWN, what, extra);
    }

    /**
     * Builds the type and shared instance for an extra under MEDIA_ERROR_UNKNOWN and caches it,
     * replacing any earlier entry for that extra.
     */
    private static MediaPlayerError registerMediaPlayerError(String text, int extra) {
        final MediaPlayerErrorType type = registerErrorType(new MediaPlayerErrorType(text, MediaPlayer.MEDIA_ERROR_UNKNOWN, extra));
        final MediaPlayerError error = new MediaPlayerError(type);

        EXTRA_MEDIA_PLAYER_ERRORS.put(extra, error);

        return error;
    }

    /**
     * The message appears both in the rendered text and as the message of the attached cause.
     */
    public static MediaPlayerError unknownWithMessage(String message) {
        return new MediaPlayerError(TYPE_UNKNOWN, message, new Exception(message));
    }

    @Override
    public void toString(StringBuilder builder) {
        super.toString(builder);
        // Example: new MediaPlayerError(TYPE_UNKNOWN, 5, 7) renders as ERROR_UNKNOWN, what: 5,
        // extra: 7.
        builder.append(", what: ");
        builder.append(What);
        builder.append(", extra: ");
        builder.append(Extra);
        if (Message != null) {
            builder.append(", message: ");
            builder.append(Message);
        }
    }

    /**
     * Type that remembers the what/extra pair it was registered for; the two-argument constructor
     * uses extra 0.
     */
    public static class MediaPlayerErrorType extends ErrorType {

        public final int What;
        public final int Extra;

        public MediaPlayerErrorType(String text, int what) {
            this(text, what, 0);
        }

        public MediaPlayerErrorType(String text, int what, int extra) {
            super(text);
            What = what;
            Extra = extra;
        }
    }
}
