/*
 * Fans one exception out to every registered handler and is itself a handler, so it can be passed
 * wherever one is expected. Handlers are stored by their runtime class in a LinkedHashMap, which
 * keeps at most one handler per class and dispatches in the order the classes were first
 * registered. A lazily created shared instance comes from double-checked locking on a private
 * lock, and the public constructor also allows separate managers.
 */
package ru.valvonex.logging.applog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionManager implements ExceptionHandler {

    public static final String MESSAGE = "message";
    public static final String DETAIL_MESSAGE = "detail_message";
    public static final String CONTENT_ID = "content_id";
    public static final String IS_VIDEO = "is_video";

    private static volatile ExceptionManager sInstance;

    private static final Object LOCK = new Object();

    /**
     * A second handler of the same class replaces the first but keeps the first one's position,
     * because re-putting an existing key in a LinkedHashMap does not change its insertion order.
     */
    private final Map<Class<?>, ExceptionHandler> mHandlers = new LinkedHashMap<>();

    @SuppressWarnings("unused")
    public ExceptionManager() {
    }

    public static ExceptionManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ExceptionManager();
                }
            }
        }
        return sInstance;
    }

    public void registerHandler(ExceptionHandler handler) {
        if (handler != null) {
            mHandlers.put(handler.getClass(), handler);
        }
    }

    public void unregisterHandler(ExceptionHandler handler) {
        if (handler != null) {
            // Removal goes by class, so it removes whichever handler of that class is currently
            // stored, even if it is a different instance from the argument.
            mHandlers.remove(handler.getClass());
        }
    }

    public void unregisterHandler(Class<ExceptionHandler> handlerClass) {
        mHandlers.remove(handlerClass);
    }

    @Override
    public void handleException(@NonNull Throwable th, int code, int resolution, Bundle params) {
        for (Map.Entry<Class<?>, ExceptionHandler> entry : mHandlers.entrySet()) {
            entry.getValue().handleException(th, code, resolution, params);
        }
    }

    public void handleException(Throwable th, int code, int resolution, String message) {
        handleException(th, code, resolution, buildContentInfoParams(message));

    }

    /**
     * MESSAGE is always set to a fixed default text, while DETAIL_MESSAGE is added only for a
     * non-null, non-empty argument, so handlers must cope with that key being absent.
     */
    private static Bundle buildContentInfoParams(String detailMessage) {
        final Bundle params = new Bundle();
        params.putString(MESSAGE, "Player default message");
        if (!TextUtils.isEmpty(detailMessage)) {
            params.putString(DETAIL_MESSAGE, detailMessage);
        }
        return params;
    }
}
