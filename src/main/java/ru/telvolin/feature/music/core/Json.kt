package ru.telvolin.feature.music.core

import kotlinx.serialization.json.Json

/** The JSON reader of the music API and of the music remote-config keys: unknown fields are skipped, ids may come as numbers. */
val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    explicitNulls = false
}
