package ru.telvolin.music.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import ru.telvolin.music.data.playlist.PlaylistId;

/** Hands Gson the type adapters of the AutoValue models that declare one (their static typeAdapter(Gson)). */
public final class AutoValueGson_AutoValueGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        if (PlaylistId.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) PlaylistId.typeAdapter(gson);
        }
        return null;
    }
}
