/*
 * Supplies a Retrofit Converter selected for the given target class.
 */
package ru.telvolin.music.network.glide;

import androidx.annotation.NonNull;

import retrofit2.Converter;

public interface ResponseBodyConverters {

    @NonNull
    <T> Converter converter(@NonNull Class<T> type);

}
