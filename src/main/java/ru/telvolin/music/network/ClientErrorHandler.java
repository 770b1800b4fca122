package ru.telvolin.music.network;

import androidx.annotation.NonNull;

/** Told by YErrorHandler of each 4xx answer of the music service, by kind. */
public interface ClientErrorHandler {

    enum Error { AUTH, LEGAL_REASONS, UNKNOWN }

    void onClientNetworkError(@NonNull Error error);
}
