/*
 * Shared kotlinx.serialization Json instance that skips unknown keys, accepts lenient input,
 * coerces invalid values to defaults, omits nulls, encodes defaults and pretty-prints.
 */
package ru.telvolin.mtstv.core.networking.impl.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
val jsonConfig: Json = Json {
    explicitNulls = false
    encodeDefaults = true
    ignoreUnknownKeys = true
    coerceInputValues = true
    isLenient = true
    prettyPrint = true
}
