package ru.valvonex.logging.applog;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** Handles an exception reported with a code, a resolution and parameters. */
public interface ExceptionHandler {

    void handleException(@NonNull Throwable th, int code, int resolution, Bundle params);
}
