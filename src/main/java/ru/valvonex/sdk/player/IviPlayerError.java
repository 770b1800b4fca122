/*
 * An immutable error value made of a numeric code, a message and a Source; the constants give
 * fixed codes -1 and 1 to 7 for known failures, and IviPlayerErrorProvider builds the others from
 * internal errors.
 */
package ru.valvonex.sdk.player;

/** An error the embedded player reports to the app: a code, its text and where it came from. */
public final class IviPlayerError {

    /** Where an error came from. */
    public enum Source {
        PLAYER,
        MAPI,
        CONTENT,
        UNKNOWN
    }

    /**
     * IviPlayerErrorProvider returns this shared instance whenever it is given null; -1 keeps it
     * apart from the positive codes below.
     */
    public static final IviPlayerError UNKNOWN_ERROR = new IviPlayerError(-1, "unknown error", Source.UNKNOWN);
    public static final IviPlayerError PLAYER_MISSING_CONTEXT_ERROR = new IviPlayerError(1, "player has no context", Source.PLAYER);
    public static final IviPlayerError VIDEO_RELOADING_FAILED = new IviPlayerError(2, "video reloading failed", Source.PLAYER);
    public static final IviPlayerError CONTENT_FOR_CAST_CHECKING_FAILED = new IviPlayerError(3, "content check for cast failed", Source.CONTENT);
    public static final IviPlayerError CONTENT_FOR_CAST_IS_UNAVAILABLE = new IviPlayerError(4, "content is unavailable for cast", Source.CONTENT);
    public static final IviPlayerError TRAILERS_FOR_CONTENT_IS_UNAVAILABLE = new IviPlayerError(5, "no trailers for the content", Source.CONTENT);
    public static final IviPlayerError PURCHASE_NEEDED = new IviPlayerError(6, "content has to be purchased", Source.CONTENT);
    public static final IviPlayerError INVALID_LOCATION = new IviPlayerError(7, "content is unavailable in this location", Source.CONTENT);

    /**
     * All three fields are final and set once, so the shared constants cannot be changed by anyone
     * who receives them.
     */
    public final int Code;
    public final String Message;
    public final Source Type;

    public IviPlayerError(int code, String message, Source type) {
        Code = code;
        Message = message;
        this.Type = type;
    }

    @Override
    public String toString() {
        // For PURCHASE_NEEDED this gives "CONTENT 6: content has to be purchased".
        return Type + " " + Code + ": " + Message;
    }
}
