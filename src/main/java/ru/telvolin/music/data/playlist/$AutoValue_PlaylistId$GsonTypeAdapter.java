/*
 * Converts PlaylistId to and from a JSON object with string fields "uid" and "kind", using Gson's
 * String adapter for each value. Writing emits both names even when a value is null. Reading
 * ignores null values and unknown names, then builds AutoValue_PlaylistId from whatever it found.
 * The String adapter is fetched from the Gson instance the first time either direction needs it
 * and is kept in a shared field for later calls.
 */
package ru.telvolin.music.data.playlist;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class $AutoValue_PlaylistId$GsonTypeAdapter extends TypeAdapter<PlaylistId> {

    public final Gson gson;
    /**
     * Filled lazily by both write and read. It is volatile so that a value cached on one thread is
     * visible to others; if two threads race, each simply fetches the adapter once.
     */
    public volatile TypeAdapter<String> stringAdapter;

    public $AutoValue_PlaylistId$GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    public void write(JsonWriter jsonWriter, PlaylistId playlistId) throws IOException {
        // A null PlaylistId becomes a bare JSON null rather than an empty object, which matches
        // the null check at the start of read.
        if (playlistId == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("uid");
        // The key is written before this check, so a null uid still appears in the output as
        // "uid": null.
        if (playlistId.uid() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> typeAdapter = this.stringAdapter;
            if (typeAdapter == null) {
                typeAdapter = this.gson.getAdapter(String.class);
                this.stringAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, playlistId.uid());
        }
        jsonWriter.name("kind");
        if (playlistId.kind() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> typeAdapter2 = this.stringAdapter;
            if (typeAdapter2 == null) {
                typeAdapter2 = this.gson.getAdapter(String.class);
                this.stringAdapter = typeAdapter2;
            }
            typeAdapter2.write(jsonWriter, playlistId.kind());
        }
        jsonWriter.endObject();
    }

    public PlaylistId read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String uid = null;
        String kind = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // Null values are consumed and skipped before the name is examined, so "uid": null
            // leaves uid at its starting null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                continue;
            }
            if (name.equals("uid")) {
                TypeAdapter<String> typeAdapter = this.stringAdapter;
                if (typeAdapter == null) {
                    typeAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter;
                }
                uid = typeAdapter.read(jsonReader);
            } else if (name.equals("kind")) {
                TypeAdapter<String> typeAdapter2 = this.stringAdapter;
                if (typeAdapter2 == null) {
                    typeAdapter2 = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter2;
                }
                kind = typeAdapter2.read(jsonReader);
            } else {
                // For any other name, such as "extra", the whole value (including nested objects)
                // is discarded so that parsing resumes at the next name.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A field that is missing or null reaches the constructor as null; for example,
        // {"uid":"u1"} passes ("u1", null).
        return new AutoValue_PlaylistId(uid, kind);
    }

    public String toString() {
        return "TypeAdapter(PlaylistId)";
    }
}
