package ru.telvolin.music.api.account.events

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** The payload of an account analytics event. Its shape differs from event to event, so it is kept as the JSON it came in. */
class AnalyticsEventData(val json: JsonElement) {

    override fun toString(): String = json.toString()

    class Deserialization : JsonDeserializer<AnalyticsEventData> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AnalyticsEventData =
            AnalyticsEventData(json)
    }
}
