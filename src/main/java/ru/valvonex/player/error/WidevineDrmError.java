/*
 * PlayerError for Widevine DRM failures that adds a numeric error code to the rendered text, e.g.
 * ERROR_RIGHTS_INSTALL_FAILED, errorCode: 3; it reports no log files.
 */
package ru.valvonex.player.error;

public class WidevineDrmError extends PlayerError implements DrmError {

    public static final ErrorType TYPE_RIGHTS_INSTALL_FAILED = registerErrorType(new ErrorType("ERROR_RIGHTS_INSTALL_FAILED"));

    private final int mErrorCode;

    public WidevineDrmError(ErrorType type, int errorCode) {
        super(type);
        mErrorCode = errorCode;
    }

    @Override
    public String[] getLogFiles() {
        return null;
    }

    @Override
    public void toString(StringBuilder builder) {
        super.toString(builder);
        builder.append(", errorCode: ");
        builder.append(mErrorCode);
    }
}
