/*
 * Describes DRM failures as PlayerError values. Four DRM error types are created when the class
 * loads, and three shared instances cover the common cases. An optional free-text detail is
 * appended after the type text when the error is rendered through toString(StringBuilder).
 */
package ru.valvonex.player.error;

import ru.valvonex.utils.Assert;

public class CommonDrmError extends PlayerError implements DrmError {

    public static final ErrorType TYPE_NOT_SUPPORTED = registerErrorType(new ErrorType("ERROR_DRM_NOT_SUPPORTED"));
    public static final ErrorType TYPE_SESSION = registerErrorType(new ErrorType("ERROR_DRM_SESSION_PROBLEM"));
    public static final ErrorType TYPE_EXCEPTION = registerErrorType(new ErrorType("ERROR_DRM_EXCEPTION"));
    public static final ErrorType TYPE_INIT_FAILED = registerErrorType(new ErrorType("ERROR_DRM_INIT_FAILED"));

    public static final CommonDrmError NOT_SUPPORTED = new CommonDrmError(TYPE_NOT_SUPPORTED);
    public static final CommonDrmError SESSION = new CommonDrmError(TYPE_SESSION);
    public static final CommonDrmError UNKNOWN = new CommonDrmError(TYPE_UNKNOWN);
    /**
     * Optional detail. Null means nothing is added to the rendered form.
     */
    public final String Text;

    public CommonDrmError(ErrorType type) {
        this(type, null);
    }

    public CommonDrmError(ErrorType type, String text) {
        super(type);
        Text = text;
    }

    @Override
    public String[] getLogFiles() {
        return null;
    }

    @Override
    public void toString(StringBuilder builder) {
        Assert.assertNotNull(builder);
        super.toString(builder);
        // Example: TYPE_SESSION with text "x" renders as ERROR_DRM_SESSION_PROBLEM, text = "x".
        if (Text != null) {
            builder.append(", text = \"");
            builder.append(Text);
            builder.append("\"");
        }
    }
}
