/*
 * Turns one JSON object into a MusicBlockEntity by reading its "type" string and decoding the
 * object again as the matching subtype. There are four subtypes: podcast, chart, playlist and
 * personal playlist. Decoding uses the shared json instance. Any other type, and any failed
 * decode, ends in an error. Encoding is a no-op.
 */
package ru.telvolin.feature.music.data.yandex

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import ru.telvolin.feature.music.core.json
import ru.telvolin.feature.music.data.model.ChartEntity
import ru.telvolin.feature.music.data.model.MusicBlockEntity
import ru.telvolin.feature.music.data.model.NewPlaylistEntity
import ru.telvolin.feature.music.data.model.PersonalPlaylistEntity
import ru.telvolin.feature.music.data.model.PodcastEntity

object MusicBlockEntitySerializer : KSerializer<MusicBlockEntity> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MusicBlockEntity", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): MusicBlockEntity {
        // The cast throws ClassCastException if this serializer is used with a non-JSON format.
        val jsonDecoder = decoder as JsonDecoder
        val jsonElement = jsonDecoder.decodeJsonElement()
        val jsonObject = jsonElement.jsonObject
        // toString on a JSON string keeps its quotes, so "\"chart\"" becomes "chart" after the
        // substring. A missing key gives "null", which trims to "ul" and falls to else.
        val typeRaw = jsonObject["type"].toString()
        val type = typeRaw.substring(1, typeRaw.length - 1)
        val jsonString = jsonElement.toString()
        // runCatching turns decode exceptions into null. A malformed body and an unknown type
        // therefore reach the same error.
        return runCatching {
            when (type) {
                "podcast" -> json.decodeFromString(PodcastEntity.serializer().nullable, jsonString)

                "chart" -> json.decodeFromString(ChartEntity.serializer().nullable, jsonString)

                "playlist" -> json.decodeFromString(NewPlaylistEntity.serializer().nullable, jsonString)

                "personal-playlist" -> json.decodeFromString(PersonalPlaylistEntity.serializer().nullable, jsonString)

                else -> null
            }
        }.getOrNull() ?: error("Cannot deserialize MusicBlockEntity")
    }

    override fun serialize(encoder: Encoder, value: MusicBlockEntity) {
        // Encoding writes nothing; only decoding is supported
    }
}
