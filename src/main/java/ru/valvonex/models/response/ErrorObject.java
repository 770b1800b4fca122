/*
 * Holds an error reply: a numeric code, a technical message, texts meant for the user, a title and
 * controls, each field tied to a JSON key through @Value, while the constructors fill only the
 * message, user message and code.
 */
package ru.valvonex.models.response;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Controls;
import ru.valvonex.processor.Value;

public class ErrorObject extends BaseValue {
    private static final String ERROR_CODE = "code";
    private static final String ERROR_MESSAGE = "message";
    private static final String ERROR_USER_MESSAGE = "user_message";
    private static final String ERROR_TITLE = "title";
    private static final String ERROR_SHORT_USER_MESSAGE = "short_user_message";
    private static final String ERROR_CONTROLS = "controls";

    /**
     * Each annotation takes its key from the constants above, so renaming a constant changes which
     * JSON key the field is tied to.
     */
    @Value(jsonKey = ERROR_CODE)
    public int code;
    @Value(jsonKey = ERROR_MESSAGE)
    public String message;
    @Value(jsonKey = ERROR_USER_MESSAGE)
    public String user_message;
    @Value(jsonKey = ERROR_TITLE)
    public String title;
    @Value(jsonKey = ERROR_SHORT_USER_MESSAGE)
    public String short_user_message;
    @Value(jsonKey = ERROR_CONTROLS)
    public Controls controls;

    /**
     * Fields a constructor does not set keep Java defaults, so new ErrorObject("x") has code 0 and
     * null user_message, title, short_user_message and controls.
     */
    public ErrorObject() {
    }

    public ErrorObject(final String message) {
        this.message = message;
    }

    public ErrorObject(final String message, final String userMessage) {
        this.message = message;
        this.user_message = userMessage;
    }

    public ErrorObject(final String message, final int code) {
        this.message = message;
        this.code = code;
    }

    public ErrorObject(final String message, final String userMessage, final int code) {
        this.message = message;
        this.user_message = userMessage;
        this.code = code;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, controls uses its own toString, and null
        // fields print as null.
        return "ErrorObject{"
                + "code=" + code
                + ", message='" + message + '\''
                + ", user_message='" + user_message + '\''
                + ", title='" + title + '\''
                + ", short_user_message='" + short_user_message + '\''
                + ", controls=" + controls
                + '}';
    }
}
