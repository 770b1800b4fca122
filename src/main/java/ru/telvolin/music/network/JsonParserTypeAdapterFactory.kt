package ru.telvolin.music.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.StringReader
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.parser.AbstractJsonReader
import ru.telvolin.music.data.parser.jsonParsers.PlaylistHeaderJsonParser
import ru.telvolin.music.data.parser.util.JsonParser
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader

/**
 * Has the SDK's Gson read the music service's catalogue objects with the SDK's own JSON parsers: tracks, albums,
 * artists (their JSON_PARSER), playlist headers, and a playlist with its tracks (its header's fields and
 * "tracks": [{"id", "track"}]). The answers' envelopes (the response classes, "result") stay Gson's; writing is Gson's.
 */
class JsonParserTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // A playlist is read by its header's parser and the tracks' (null here).
        val parser: JsonParser<*>? = when (type.rawType) {
            Track::class.java -> Track.JSON_PARSER
            Album::class.java -> Album.JSON_PARSER
            Artist::class.java -> Artist.JSON_PARSER
            PlaylistHeader::class.java -> PlaylistHeaderJsonParser.INSTANCE
            Playlist::class.java -> null
            else -> return null
        }
        val delegate by lazy { gson.getDelegateAdapter(this, type) }
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return (parser?.parse(AbstractJsonReader.of(reader)) ?: playlist(gson.fromJson(reader, JsonObject::class.java))) as T
            }
        }
    }

    private fun playlist(json: JsonObject): Playlist {
        val tracks = json.getAsJsonArray("tracks")?.mapNotNull { it.asJsonObject.get("track") }.orEmpty()
        return Playlist.Builder()
            .header(PlaylistHeaderJsonParser.INSTANCE.parse(read(json.toString())))
            .fullTracks(tracks.map { Track.JSON_PARSER.parse(read(it.toString())) })
            .build()
    }

    private fun read(json: String) = AbstractJsonReader.of(StringReader(json))
}
