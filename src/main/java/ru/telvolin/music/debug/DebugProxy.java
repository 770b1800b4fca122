/*
 * Offers debug hooks for HTTP client setup, installation and settings updates, but every method
 * here does nothing: both builder methods return the builder they receive unchanged, and install
 * and update have empty bodies.
 */
package ru.telvolin.music.debug;

import android.content.Context;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public final class DebugProxy {

    private DebugProxy() { }

    public static OkHttpClient.Builder updateOkClient(@NonNull OkHttpClient.Builder builder) {
        return builder;
    }

    public static void install(@NonNull Context context) {}

    public static void update(@NonNull Context context, @NonNull DebugSettings settings) {}

    @NonNull
    public static OkHttpClient.Builder addHttpLogInterceptor(@NonNull OkHttpClient.Builder builder) {
        return builder;
    }
}
